/*
 * Reads an ExtendedRecord from a TlvCodec or a byte range: first a fixed head of timestamp, one
 * packed int and sequence, then up to three optional tail groups, each read only while the
 * inherited offset is below length. readSubRecord reads a separate long key and int kind from the
 * same stream position and ties the result to this parser.
 */
package com.cytanix.util.struct.event;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ExtendedRecordParser extends StructParser {

	public ExtendedRecordParser() {
	}

	public ExtendedRecordParser(TlvCodec parser) {
		super(parser);
	}

	public ExtendedRecordParser(byte[] data, int dataOffset, int dataLength) {
		super(data, dataOffset, dataLength);
	}

	public final SubRecord readSubRecord() {
		SubRecord subRecord = new SubRecord(this);
		subRecord.key = getAsLong();
		subRecord.kind = getAsInt();
		return subRecord;
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		ExtendedRecord record = (ExtendedRecord) template;

		record.timestamp = getAsLong();

		// Bits 0-19 give size, bits 20-25 category and bits 26-31 level; the 63 mask clears the
		// sign bits that the arithmetic shift fills in.
		int combined = getAsInt();
		record.size = (combined & 0xfffff);
		record.category = (byte) (combined >> 20 & 63);
		record.level = (byte) (combined >> 26 & 63);

		record.sequence = getAsInt();

		// the trailing fields are optional and read only while data remains
		if (offset < length) {
			record.checksum = getAsLong();
		}

		if (offset < length) {
			record.nonce = getAsLong();
		}

		// token, a one-byte length (0-255) and that many payload bytes form one group; when no
		// data is left, payload keeps whatever the template already held.
		if (offset < length) {
			record.token = getAsLong();
			record.length = getAsUByte();
			record.payload = getAsBytes(record.length);
		}

		return record;
	}
}
