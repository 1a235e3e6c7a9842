/*
 * Decodes a status record into an existing FishmanInfo, unpacking one int of flags and expiry,
 * then reading fixed stage and time fields.
 */
package com.cytanix.util.struct.gift;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 解析状态信息
 */
public final class ParseStatus extends StructParser {
	
	public ParseStatus(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			FishmanInfo info = (FishmanInfo) obj;
			info.code = getAsLong();//身份
			
			int bits = getAsInt();
			// Bit 0 is invited, bit 1 pending, bits 2 to 3 mode and bits 4 to 31 expiry: 0x35
			// gives 1, 0, 1 and 3.
			info.invited = (bits & 0x01);//是否引入群
			info.pending = (bits >> 1) & 0x01;//是否等待查看
			info.mode = (bits >> 2) & 0x03;
			info.expiry = (bits >> 4) & 0x0FFFFFFF;//有效期
			
			info.stage = getAsInt();//第几阶段
			info.customValue = getAsInt();//定制值
			info.maxStage = getAsInt();//阶段最大值
			info.startTime = getAsLong();//开始时间
			// Shorter records end after the start time; the last two fields are then left
			// unchanged.
			if (length - offset > 0) {	//后两项可能不存在
				info.lastInteractTime = getAsLong();//最近互动时间
				info.unratedCount = getAsInt();//未评价次数
			}
		}
		return obj;
	}
}
