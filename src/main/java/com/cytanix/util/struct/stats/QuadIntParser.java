/*
 * Fills a QuadTextRecord from a byte range with four ints in field order, then every remaining
 * byte as text; a null target reads nothing and returns null.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.util.struct.parser.StructParser;

public final class QuadIntParser extends StructParser {

	public QuadIntParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			QuadTextRecord info = (QuadTextRecord) result;
			info.first = getAsInt();
			info.second = getAsInt();
			info.third = getAsInt();
			info.fourth = getAsInt();
			info.text = getAsString(length - offset);
			return info;
		}
		return null;
	}

}
