/*
 * Fills a KeyTable from a fixed 44-byte little-endian layout: a 4-byte size, four ints, then three
 * runs of four unsigned shorts; a null struct yields null.
 */
package com.cytanix.util.struct.parser;

import com.cytanix.util.struct.KeyTable;

public final class FixedArrayParser extends StructParser {
	
	public FixedArrayParser(byte[] content, int offset, int length) {
		super(content, offset, length);
	}

	@Override
	public Object parseStruct(Object struct) {
		KeyTable keyTable = null;
		if (struct == null) {
			
		} else {
			keyTable = (KeyTable) struct;
			
			// All four arrays of the given KeyTable must already exist with at least four slots.
			keyTable.size = getAsInt();
			for (int i = 0; i < 4; i++)
				keyTable.bucketA[i] = getAsInt();
			for (int i = 0; i < 4; i++)
				keyTable.bucketB[i] = getAsUShort();
			for (int i = 0; i < 4; i++)
				keyTable.bucketC[i] = getAsUShort();
			for (int i = 0; i < 4; i++)
				keyTable.bucketD[i] = getAsUShort();
		}
		return keyTable;
	}
	
}
