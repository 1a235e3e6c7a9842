/*
 * Reads two unsigned shorts into code and subCode, then takes all bytes left in the buffer as
 * text.
 */
package com.cytanix.util.struct.message;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TextPayloadParser extends StructParser {

	public TextPayloadParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		TextPayload payload = (TextPayload) template;

		payload.code = getAsUShort();

		payload.subCode = getAsUShort();

		// When nothing remains, text keeps the template's value, which is null for a new
		// TextPayload.
		int remaining = length - offset;
		if (remaining > 0) {
			payload.text = getAsString(remaining);
		}

		return payload;
	}
}
