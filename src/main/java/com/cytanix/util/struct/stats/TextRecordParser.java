/*
 * Fills an IntTextRecord from a byte range with two ints, then reads every byte left over as text;
 * a null target reads nothing and returns null.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.util.struct.parser.StructParser;

public final class TextRecordParser extends StructParser {

	public TextRecordParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			IntTextRecord info = (IntTextRecord) result;
			info.number = getAsInt();
			info.count = getAsInt();
			info.text = getAsString(length - offset);
			return info;
		}
		return null;
	}

}
