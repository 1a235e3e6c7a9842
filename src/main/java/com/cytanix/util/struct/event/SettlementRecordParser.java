/*
 * Reads accountId, kind, one packed int and timestamp into the supplied SettlementRecord and
 * returns it.
 */
package com.cytanix.util.struct.event;

import com.cytanix.util.struct.parser.StructParser;

public final class SettlementRecordParser extends StructParser {

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		SettlementRecord record = (SettlementRecord) template;

		record.accountId = getAsLong();

		record.kind = getAsInt();

		// Bits 0-15 give status, 16-25 channel, 26-30 level and 31 mode; e.g. 0x84010005 gives
		// status 5, channel 1, level 1, mode 1.
		int combined = getAsInt();
		record.status = (combined & 65535);
		record.channel = (combined >> 16 & 1023);
		record.level = (combined >> 26 & 31);
		record.mode = (combined >> 31 & 1);

		record.timestamp = getAsLong();

		return record;
	}
}
