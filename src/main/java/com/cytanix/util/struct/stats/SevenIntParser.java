/*
 * Fills a SevenInts from a TlvCodec-backed reader with seven consecutive ints, value1 through
 * value7 in order; a null target reads nothing and returns null.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class SevenIntParser extends StructParser {

	public SevenIntParser(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			SevenInts info = (SevenInts) result;
			info.value1 = getAsInt();
			info.value2 = getAsInt();
			info.value3 = getAsInt();
			info.value4 = getAsInt();
			info.value5 = getAsInt();
			info.value6 = getAsInt();
			info.value7 = getAsInt();
			return info;
		}
		return null;
	}

}
