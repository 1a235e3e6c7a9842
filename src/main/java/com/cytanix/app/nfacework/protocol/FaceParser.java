/*
 * Fills a caller-supplied FaceRecord from the parser's input in fixed order: three longs, an int,
 * a short, a byte, then one byte split into six bit fields. Those fixed fields come to exactly 32
 * bytes. A longer input also carries a tail with two bytes, a short, an int and the remaining
 * bytes. A null argument returns null without reading anything.
 */
package com.cytanix.app.nfacework.protocol;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FaceParser extends StructParser {

	public FaceParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object object) {
		FaceRecord parsed = null;
		if (object != null) {
			parsed = (FaceRecord) object;
			parsed.targetCode = getAsLong();
			parsed.messageCode = getAsLong();
			parsed.replyMessageCode = getAsLong();
			parsed.signTime = getAsInt();
			parsed.faceId = getAsShort();
			parsed.param = getAsByte();
			{
				byte nibble5 = getAsByte();
				// The bit layout is A in bits 0-1, B in bit 2, C in bits 3-4, D in bit 5, E in bit
				// 6 and F in bit 7. Example: 0xB5 gives A=1, B=1, C=2, D=1, E=0, F=1. The masks
				// drop the sign bits that the shift carries in from a negative byte.
				parsed.bitsA = (byte) (nibble5 & 3);
				parsed.bitsB = (byte) ((nibble5 >> 2) & 1);
				parsed.bitsC = (byte) ((nibble5 >> 3) & 3);
				parsed.bitsD = (byte) ((nibble5 >> 5) & 1);
				parsed.bitsE = (byte) ((nibble5 >> 6) & 1);
				parsed.bitsF = (byte) ((nibble5 >> 7) & 1);
			}
			if (length > 32) {
				parsed.extraA = getAsByte();
				parsed.extraB = getAsByte();
				parsed.extraCode = getAsShort();
				parsed.extraCount = getAsInt();
				// Length minus the current offset is whatever follows the tail fields, so
				// extraData takes every remaining byte.
				parsed.extraData = this.getAsBytes(length - offset);
			}
		}
		return parsed;
	}

}
