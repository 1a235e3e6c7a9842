/*
 * Decodes a TextRecord: an 8-byte little-endian account id, then the remaining bytes as UTF-8 text
 * cut at the first zero byte; a null struct yields null.
 */
package com.cytanix.util.struct.message4;

import com.cytanix.util.struct.parser.StructParser;

public final class RecordParser extends StructParser {
	
	public RecordParser(byte[] content, int offset, int length) {
		super(content, offset, length);
	}

	@Override
	public Object parseStruct(Object struct) {
		TextRecord textRecord = null;
		if (struct == null) {
			
		} else {
			textRecord = (TextRecord) struct;
			
			textRecord.accountId = getAsLong();
			textRecord.text = getAsString(length - offset);
		}
		return textRecord;
	}

}
