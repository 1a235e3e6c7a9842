/*
 * Reads a Transfer with the same order and bit layout as SettlementRecordParser: accountId, kind,
 * one packed int, then timestamp.
 */
package com.cytanix.util.struct.event;

import com.cytanix.util.struct.parser.StructParser;

public final class TransferParser extends StructParser {

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		Transfer transfer = (Transfer) template;

		transfer.accountId = getAsLong();

		transfer.kind = getAsInt();

		// status takes bits 0-15, channel bits 16-25 (0-1023), level bits 26-30, and mode is the
		// sign bit.
		int combined = getAsInt();
		transfer.status = (combined & 65535);
		transfer.channel = (combined >> 16 & 1023);
		transfer.level = (combined >> 26 & 31);
		transfer.mode = (combined >> 31 & 1);

		transfer.timestamp = getAsLong();

		return transfer;
	}
}
