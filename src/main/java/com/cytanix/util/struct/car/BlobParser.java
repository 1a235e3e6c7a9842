/*
 * Fills a Block with fixed-width reads in field order from the current read position; a null
 * target reads nothing and returns null.
 */
package com.cytanix.util.struct.car;

import com.cytanix.util.struct.parser.StructParser;

public final class BlobParser extends StructParser {

	public BlobParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	                              
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			Block info = (Block) result;
			info.id = getAsLong();
			info.version = getAsShort();
			info.kind = getAsByte();
			info.status = getAsByte();
			// This int is consumed but not stored, so that length is read from the bytes that
			// follow it.
			getAsInt();
			info.length = getAsUShort();
			info.extra = getAsShort();
			info.content = getAsBytes(12);
			return info;
		}
		return null;
	}

}
