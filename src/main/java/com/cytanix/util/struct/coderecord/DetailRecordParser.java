/*
 * Fills a caller-supplied DetailRecord in read order: a long, an int, a plain short code, one
 * packed word, then a long. Null input returns null without reading.
 */
package com.cytanix.util.struct.coderecord;

import com.cytanix.util.struct.parser.StructParser;

/**
 * 详情解析
 *
 */
public final class DetailRecordParser extends StructParser {

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}

		DetailRecord result = (DetailRecord) source;
		result.id = getAsLong();
		result.count = getAsInt();
		result.code = getAsShort();
		int word = getAsShort();
		// The packed word holds codeA in bits 0-5, codeB in bits 6-9, flag in bit 10 and level in
		// bits 11-15.
		result.codeA = (byte) (word & 0x3f);
		result.codeB = (byte) ((word >> 6) & 0x0f);
		result.flag = (byte) ((word >> 10) & 0x01);
		result.level = (byte) ((word >> 11) & 0x1f);
		result.value = getAsLong();
		return result;
	}

}
