package com.cytanix.util.struct.event;

import com.cytanix.util.struct.parser.StructParser;

public final class LogEntryParser extends StructParser {

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		LogEntry entry = (LogEntry) template;

		entry.time = getAsLong();

		entry.source = getAsInt();

		// Bits: code 0-3, subCode 4-7, level 8-15, channel 16-19, category 20-25, status 26-30,
		// urgent 31, so every bit is used.
		int packed = getAsInt();
		entry.code = packed & 15;
		entry.subCode = packed >> 4 & 15;
		entry.level = packed >> 8 & 255;
		entry.channel = packed >> 16 & 15;
		entry.category = packed >> 20 & 63;
		entry.status = packed >> 26 & 31;
		entry.urgent = packed >> 31 & 1;

		entry.reference = getAsLong();

		return entry;
	}
}
