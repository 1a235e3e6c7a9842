/*
 * Fills ExtendedFields with four ints, four longs and two more ints, then reads every byte left
 * over as text.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.util.struct.parser.StructParser;

public final class ExtendedParser extends StructParser {

	public ExtendedParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			ExtendedFields info = (ExtendedFields) result;
			info.first = getAsInt();
			info.second = getAsInt();
			info.third = getAsInt();
			// Read order differs from the field names: the fourth int goes into sixth, and the
			// last two go into fifth and then fourth.
			info.sixth = getAsInt();
			info.stamp1 = getAsLong();
			info.stamp2 = getAsLong();
			info.stamp3 = getAsLong();
			info.stamp4 = getAsLong();
			info.fifth = getAsInt();
			info.fourth = getAsInt();
			info.text = getAsString(length - offset);
			return info;
		}
		return null;
	}

}
