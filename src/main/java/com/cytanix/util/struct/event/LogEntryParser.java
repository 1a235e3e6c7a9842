/*
 * Fills a caller-supplied LogEntry from a long code, an int source, one packed int split into
 * seven fields, and a long playerCode, read in that stream order.
 */
package com.cytanix.util.struct.event;

import com.cytanix.util.struct.parser.StructParser;

public final class LogEntryParser extends StructParser {

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		LogEntry entry = (LogEntry) template;

		entry.code = getAsLong();

		entry.source = getAsInt();

		// Bits: type 0-3, stamp 4-7, count 8-15, state 16-19, coveredStamp 20-25, status 26-30,
		// urgent 31, so every bit is used.
		int packed = getAsInt();
		entry.type = packed & 15;
		entry.stamp = packed >> 4 & 15;
		entry.count = packed >> 8 & 255;
		entry.state = packed >> 16 & 15;
		entry.coveredStamp = packed >> 20 & 63;
		entry.status = packed >> 26 & 31;
		// The arithmetic shift copies the sign bit down, so the & 1 leaves 1 exactly when packed
		// is negative.
		entry.urgent = packed >> 31 & 1;

		entry.playerCode = getAsLong();

		return entry;
	}
}
