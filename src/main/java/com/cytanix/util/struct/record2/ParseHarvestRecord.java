/*
 * Decodes a catch record into an existing LocalFish, unpacking one int of flags, types and count,
 * then reading the time and position fields.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

/**
 * 渔船采集 fish信息表
 */
public final class ParseHarvestRecord extends StructParser {
	
	private final String tag = "ParseRecordHarvest";
	
	public ParseHarvestRecord(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			LocalFish info = (LocalFish) obj;

			info.code = getAsLong();
			long bits = getAsInt();
			// Bits 1 to 4 are flags, 5 to 13 type, 14 to 19 subtype and 20 to 31 count; 0x00304060
			// gives type 3, subtype 1 and count 3.
			info.fetch = (byte) ((bits >> 1) & 0x1);//是否已经采集
			info.share = (byte) ((bits >> 2) & 0x1);//采集后是否已经分享
			info.hide = (byte) ((bits >> 3) & 0x1);//是否隐藏
			info.down = (byte) ((bits >> 4) & 0x1);//是否已经冲转

			info.fishType = (byte) ((bits >> 5) & 0x1FF);//采集类型
			info.fishSub = (byte) ((bits >> 14) & 0x3F);//采集子类型
			info.number = (short) ((bits >> 20) & 0xFFF);//总个数
			info.fish = getAsInt();//总价值
			info.createTime = getAsInt();//创建时间
			info.lastTime = getAsInt();//最后刷新时间
			try {
				// The date text comes from lastTime, not createTime; on failure it keeps its
				// previous value.
				info.createDate = DateUtils.timestampToDateTime(info.lastTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			info.longitude = getAsUInt();//经度
			info.latitude = getAsUInt();//纬度
		}
		return obj;
	}
	
}
