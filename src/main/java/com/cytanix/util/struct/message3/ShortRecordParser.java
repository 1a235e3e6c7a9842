/*
 * Fills a ShortRecord with a long id, then two groups of one packed word and one size short.
 */
package com.cytanix.util.struct.message3;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 短记录解析 */
public final class ShortRecordParser extends StructParser {
	
	public ShortRecordParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		ShortRecord result = (ShortRecord) source;
		result.id = getAsLong();
		int word = getAsShort();
		// The low 9 bits give the first code and bits 9-14 give the second; bit 15 is dropped.
		// Example: 0x0405 gives codeA 5, codeB 2.
		result.codeA = (short) (word & 0x01ff);
		result.codeB = (short) ((word >> 9) & 0x3f);
		result.sizeA = getAsShort();
		word = getAsShort();
		result.codeC = (short) (word & 0x01ff);
		result.codeD = (short) ((word >> 9) & 0x3f);
		result.sizeB = getAsShort();
		return result;
	}

}
