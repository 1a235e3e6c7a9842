/*
 * Reads kind, status, a 40-bit value and a length-prefixed string into the supplied LabeledRecord.
 * For the value, kind 0x05000000 and a raw int of -1 give 0x5FFFFFFFF, because the 0xFFFFFFFFL
 * mask stops sign extension.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class LabeledRecordParser extends StructParser {

	public LabeledRecordParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		LabeledRecord record = (LabeledRecord) template;
		record.kind = getAsInt();

		record.status = getAsInt();
		// the top byte of kind supplies the bits above the 32-bit value
		record.value = ((long) (record.kind >> 24 & 255) << 32) + (getAsInt() & 0xFFFFFFFFL);

		// textLen comes straight from the stream and sets how much getAsString reads.
		int textLen = getAsInt();
		record.text = getAsString(textLen);

		return record;
	}
}
