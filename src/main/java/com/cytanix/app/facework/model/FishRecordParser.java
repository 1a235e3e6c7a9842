package com.cytanix.app.facework.model;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 打卡记录
 * recordId 记录id(int)
 * startTime 开始时间(int)
 * endTime 结束时间(int)
 * score 分数(int)
 * status 状态(byte)
 * isLate 是否迟到(byte)
 * isEarly 是否早退(byte)
 * level 打卡等级(byte)
 * category 打卡类别(byte)
 * titleLength 标题长度(byte)
 * remarkLength 留言长度(short)
 * title 打卡标题
 * remark 打卡留言
 */
public final class FishRecordParser extends StructParser {

	public FishRecordParser(TlvCodec tlvCodec) {
		super(tlvCodec);
	}

	@Override
	public Object parseStruct(Object ret) {

		FishRecord value = (FishRecord)ret;

		// Fields are read in wire order, each getter moving past its field. The order must match
		// the layout in the class comment.
		if (null != ret) {
			value.recordId = getAsInt();
			value.startTime = getAsInt();
			value.endTime = getAsInt();
			value.score = getAsInt();
			value.status = getAsByte();
			
			// 第0位迟到，第1位早退，第2-5位等级
			byte record = getAsByte();
			// One byte packs three values. Example: 0x0B (0000 1011) gives isLate 1, isEarly 1,
			// level (0x0B >> 2) & 0x0F = 2. Bits 6 and 7 are dropped.
			value.isLate = (byte) (record & 0x01);
			value.isEarly = (byte) ((record >> 1) & 0x01);
			value.level = (byte) ((record >> 2) & 0x0F);
			value.category = getAsByte();
			value.titleLength = getAsByte();
			value.remarkLength = getAsShort();
			// Both lengths come before either string, so title and remark are the last fields.
			value.title = getAsString(value.titleLength & 0xFF);
			value.remark = getAsString(value.remarkLength);
		}

		return ret;
	}

}
