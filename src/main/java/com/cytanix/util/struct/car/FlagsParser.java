/*
 * Fills a Detail from either a byte range or a TlvCodec: an id, two flag bytes split into bit
 * fields, a short code, three ints, and then any remaining bytes as text.
 */
package com.cytanix.util.struct.car;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FlagsParser extends StructParser {

	public FlagsParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	
	public FlagsParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			Detail info = (Detail) result;
			info.id = getAsLong();
			
			// bits 0-2, bit 3 and bits 4-7 of the first flag byte
			byte firstFlags = getAsByte();
			info.typeBits = (byte) (firstFlags & 0x07);
			info.subBits = (byte) (firstFlags >> 3 & 0x01);
			// The mask after the shift drops sign bits, so 0xA5 gives typeBits 5, subBits 0 and
			// groupBits 10.
			info.groupBits = (byte) (firstFlags >> 4 & 0x0f);
			
			byte secondFlags = getAsByte();
			info.lowNibble = (byte) (secondFlags & 0x0f);
			// 04 is an octal literal, equal to 4.
			info.highNibble = (byte) (secondFlags >> 04 & 0x0f);
			
			info.code = getAsShort();
			info.x1 = getAsInt();
			info.x2 = getAsInt();
			info.x3 = getAsInt();
			
			int remainLen = length - offset;
			if (remainLen > 0) {
				info.text = getAsString(remainLen);
			}
			
			return info;
		}
		return null;
	}

}
