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
		// time and valueC are stored after TimeCodec.decode, not as the raw long.
		detail.time = TimeCodec.decode(getAsLong());
		int bits = getAsInt();
		// Bit 0 is skipped. kindA is bits 1-7, kindB 8-14, flagBit 15, tier 16-18, flagC 19,
		// levelA 20-23 and levelB 24-27.
		detail.kindA = (bits >> 1) & 0x7F;
		detail.kindB = (bits >> 8) & 0x7F;
		detail.flagBit = (bits >> 15) & 1;
		detail.tier = (bits >> 16) & 7;
		detail.flagC = (bits >> 19) & 1;
		detail.levelA = (bits >> 20) & 0xF;
		detail.levelB = (bits >> 24) & 0xF;
		detail.valueA = getAsInt();
		detail.valueB = getAsInt();
		detail.countA = getAsUShort();
		detail.countB = getAsUShort();
		detail.valueC = TimeCodec.decode(getAsLong());
		return detail;
	}

}
