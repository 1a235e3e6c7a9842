/*
 * Reads one IntQuad as four consecutive ints (min, max, current and extra) and returns it; null
 * input returns null.
 */
package com.cytanix.util.struct.player;

import com.cytanix.util.struct.parser.StructParser;

/** 四值(级别数值)解析器 */
public final class QuadReader extends StructParser {

	public QuadReader(byte[] data, int offset, int length) {
		// The window is always 16 bytes; the length argument is ignored.
		super(data, offset, 16);
	}

	@Override
	public final Object parseStruct(Object info) {
		if (info == null) {
			return null;
		}
		IntQuad quad = (IntQuad) info;
		quad.minValue = getAsInt();
		quad.maxValue = getAsInt();
		quad.curValue = getAsInt();
		quad.extraValue = getAsInt();
		return quad;
	}
	
}
