/*
 * Decodes a map record into an existing LocalMap: code, a packed status int, two timestamps with
 * their date text, remaining count and position, then a length-prefixed place name.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

/**
 * 定位那边的地图表
 */
public final class ParseMapRecord extends StructParser {

	private final String tag = "ParseRecordMap";

	public ParseMapRecord(TlvCodec tlvCodec) {
		super(tlvCodec);
	}

	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			LocalMap info = (LocalMap) obj;

			info.mapCode = getAsLong();

			long bits = getAsInt();

			// Bits 1-3 are status, 4-7 kind, 8-13 today and 14-17 min; 0x00004F32 gives status 1,
			// kind 3, today 15 and min 1.
			info.status = (short) ((bits >> 1) & 7);//开张状态
			info.kind = (short) ((bits >> 4) & 15);//分类
			info.today = (short) ((bits >> 8) & 63);//今天的预约数
			info.min = (short) ((bits >> 14) & 15);
			info.girl = (short) ((bits >> 18) & 1);//是否有猜
			info.boy = (short) ((bits >> 19) & 1);//是否有写

			info.speedTime = (int) ((bits >> 19) & 8191);

			info.createTime = getAsInt();//创建时间
			info.mapperTime = getAsInt();//开张时间

			try {
				// Both dates share one try block, so if the first fails the second is not set.
				info.note1 = DateUtils.timestampToDateTime(info.createTime);
				info.note2 = DateUtils.timestampToDateTime(info.mapperTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String str = "ParseRecordMap";
			str += ", strCreateDate:" + info.note1;
			str += ", strMapDate:" + info.note2;
			info.left = getAsInt();
			info.longitude = getAsUInt();//经度
			info.latitude = getAsUInt();//纬度

			// 跳过未使用的字段
			getAsInt();
			getAsShort();
			// Length of the place name, which is read only when bytes remain; otherwise location
			// keeps its empty default.
			short limitCount = getAsShort();

			if (length - offset > 0) {
				info.location = getAsString(limitCount);
			}
		}
		return obj;
	}

}
