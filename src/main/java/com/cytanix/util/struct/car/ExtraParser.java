/*
 * Fills a Payload with a long, an int, a type byte and three single bytes, then reads any bytes
 * left over as text.
 */
package com.cytanix.util.struct.car;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ExtraParser extends StructParser {

	public ExtraParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			Payload info = (Payload) result;
			info.time = getAsLong();
			info.number = getAsInt();
			info.type = getAsByte();
			info.bytes = new byte[3];
			for (int i = 0; i < info.bytes.length; i++) {
				info.bytes[i] = getAsByte();
			}
			// Bytes left after the fixed fields; when none remain, text is not assigned and keeps
			// its prior value.
			int remainLen = length - offset;
			if (remainLen > 0) {
				info.text = getAsString(remainLen);
			}
			return info;
		}
		return null;
	}

}
