/*
 * Fills a caller-supplied CodeRecord from the inherited readers in a fixed order: a long, an int,
 * two packed 16-bit words split into bit fields, then a long. Null input returns null without
 * reading.
 */
package com.cytanix.util.struct.coderecord;

import com.cytanix.util.struct.parser.StructParser;

/**
 * 码解析
 *
 */
public final class CodeRecordParser extends StructParser {

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		CodeRecord result = (CodeRecord) source;
		result.id = getAsLong();
		result.count = getAsInt();
		int word = getAsShort();
		// The first word holds codeA in bits 0-9, kind in bits 10-12 and width in bits 13-15.
		// Example: 0x2C05 gives codeA 5, kind 3, width 1.
		result.codeA = word & 0x03ff;
		result.kind = (word >> 10) & 0x07;
		result.width = (word >> 13) & 0x07;
		word = getAsShort();
		result.codeB = word & 0x03ff;
		result.level = (word >> 10) & 0x1f;
		result.flag = (word >> 15) & 0x01;
		result.value = getAsLong();
		return result;
	}

}
