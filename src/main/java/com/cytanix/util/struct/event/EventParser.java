/*
 * Reads an Event in fixed stream order (time, source, one packed int, value, flags, status) and
 * returns the same template object it was given.
 */
package com.cytanix.util.struct.event;

import com.cytanix.util.struct.parser.StructParser;

public final class EventParser extends StructParser {

	public EventParser() {
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		Event event = (Event) template;

		event.time = getAsLong();

		event.source = getAsInt();

		// Bits 0-6 give code (0-127), bits 7-11 subCode (0-31) and bits 12-15 level, and bits
		// 16-31 are dropped; e.g. 0x3085 gives code 5, subCode 1, level 3.
		int packed = getAsInt();
		event.code = packed & 127;
		event.subCode = packed >> 7 & 31;
		event.level = packed >> 12 & 15;

		event.value = getAsLong();

		event.flags = getAsInt();

		event.status = getAsInt();

		return event;
	}
}
