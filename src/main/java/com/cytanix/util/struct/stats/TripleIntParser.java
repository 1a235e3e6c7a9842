/*
 * Fills a FaceInfo, a type from this package, with index, version and secondaryVersion as three
 * consecutive ints; a null target reads nothing and returns null.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TripleIntParser extends StructParser {

	public TripleIntParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			FaceInfo info = (FaceInfo) result;
			info.index = getAsInt();
			info.version = getAsInt();
			info.secondaryVersion = getAsInt();
			return info;
		}
		return null;
	}

}
