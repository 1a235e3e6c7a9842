/*
 * Fills a caller-supplied DetailRecord with a long passed through TimeCodec.decode, one int split
 * into seven bit fields, two ints, two unsigned shorts and a second decoded long. The getters take
 * no position argument, so statement order alone decides which encoded value lands in which field.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 明细记录解析器
 */
public final class DetailRecordReader extends StructParser {

	public DetailRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		DetailRecord detail = (DetailRecord) obj;
		detail.time = TimeCodec.decode(getAsLong());
		int bits = getAsInt();
		// Bit 0 is skipped. type is bits 1-7, result 8-14, friendFlag 15, status 16-18, openFlag
		// 19, virtualFlag 20-23 and classValue 24-27, the widths the table columns name.
		detail.type = (bits >> 1) & 0x7F;
		detail.result = (bits >> 8) & 0x7F;
		detail.friendFlag = (bits >> 15) & 1;
		detail.status = (bits >> 16) & 7;
		detail.openFlag = (bits >> 19) & 1;
		detail.virtualFlag = (bits >> 20) & 0xF;
		detail.classValue = (bits >> 24) & 0xF;
		detail.reserved1 = getAsInt();
		detail.reserved2 = getAsInt();
		detail.weight = getAsUShort();
		detail.weightHigh = getAsUShort();
		detail.valueC = TimeCodec.decode(getAsLong());
		return detail;
	}

}
