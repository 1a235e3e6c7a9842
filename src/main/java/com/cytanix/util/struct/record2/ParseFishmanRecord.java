/*
 * Decodes a collected record into an existing FishmanRecord, then derives its readable creation
 * date from the timestamp.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

/**
 * 鱼人信息表
 */
public final class ParseFishmanRecord extends StructParser {
	
	private final String tag = "ParseRecordFishman";
	
	public ParseFishmanRecord(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			FishmanRecord info = (FishmanRecord) obj;
			info.code = getAsLong();
			int bits = getAsByte();
			// The flags sit in bits 1 to 3 and bit 0 is ignored: 0x0A gives fetch 1, share 0 and
			// hide 1.
			info.fetch = (byte) ((bits >> 1) & 0x1);//是否已经采集
			info.share = (byte) ((bits >> 2) & 0x1);//采集后是否已经分享
			info.hide = (byte) ((bits >> 3) & 0x1);//是否隐藏
			info.param = getAsByte();//采集类型
			info.number = getAsByte();//次数
			info.value = getAsByte();//价值
			info.createTime = getAsInt();//创建时间
			info.fishman = getAsLong();//鱼人身份码
			info.longitude = getAsUInt();//经度
			info.latitude = getAsUInt();//纬度
			// If conversion fails, the trace is printed and createDate stays unchanged; the other
			// fields are already filled by then.
			try {
				info.createDate = DateUtils.timestampToDateTime(info.createTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
}
