/*
 * Fills a MessageRecord from a fixed header and, when bit 0 of the first byte after the id is set,
 * from an extended tail as well. The score is only computed on the tail path, from the two tail
 * amounts. readShorts fills any int array with consecutive shorts.
 */
package com.cytanix.util.struct.message3;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 消息体解析 */
public final class MessageRecordParser extends StructParser {
	
	public MessageRecordParser(TlvCodec codec) {
		super(codec);
	}
	
	public final void readShorts(int[] values) {
		for (int i = 0; i < values.length; i++) {
			values[i] = getAsShort();
		}
	}

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		MessageRecord result = (MessageRecord) source;
		result.id = getAsLong();
		// Bit 0 gives hasExtra and bits 1-7 give level.
		byte inttype = getAsByte();
		result.hasExtra = (byte) (inttype & 0x01);
		result.level = (byte) ((inttype >> 1) & 0x7f);
		result.kind = getAsByte();
		// Bits 0-5 are width, bits 6 to 9 are the single-bit codeA to codeD, bits 10-13 are codeE,
		// bit 14 is codeF and bit 15 is codeG.
		short word = getAsShort();
		result.width = (short) (word & 0x3f);
		result.codeA = (short) ((word >> 6) & 0x01);
		result.codeB = (short) ((word >> 7) & 0x01);
		result.codeC = (short) ((word >> 8) & 0x01);
		result.codeD = (short) ((word >> 9) & 0x01);
		result.codeE = (short) ((word >> 10) & 0x0f);
		result.codeF = (short) ((word >> 14) & 0x01);
		result.codeG = (short) ((word >> 15) & 0x01);
		result.valueA = getAsInt();
		result.valueB = getAsInt();
		result.valueC = getAsInt();
		result.stampA = getAsInt();
		result.stampB = getAsInt();
		// Without the tail, flagValue copies valueA and nothing more is read.
		if (result.hasExtra == 0) {
			result.flagValue = result.valueA;
			return result;
		}
		result.flagValue = getAsInt();
		// If the trimmed string is blank, text is stored as null rather than empty.
		result.text = getAsString(28).trim();
		if (result.text.length() == 0) {
			result.text = null;
		}
		result.amountA = getAsUInt();
		result.amountB = getAsUInt();
		result.score = MessageRecord.discountedValue(result.amountA, result.amountB);
		result.countA = getAsInt();
		result.countB = getAsInt();
		result.timeA = getAsLong();
		result.timeB = getAsLong();
		return result;
	}

}
