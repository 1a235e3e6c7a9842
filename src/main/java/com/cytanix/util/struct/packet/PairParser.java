/*
 * Reads two ints into FileRecord and splits each into a 30-bit length and a 2-bit code in the top
 * bits.
 */
package com.cytanix.util.struct.packet;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class PairParser extends StructParser {
	
	public PairParser (TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		FileRecord pair = (FileRecord) object;
		
		int von = getAsInt();
		// Example: 0x40000010 gives mediaLen 16 and media 1.
		pair.mediaLen = (von) & 0x3FFFFFFF;
		pair.media = (von >>> 30) & 0x3;
		int fromgid = getAsInt();
		pair.rawLen = (fromgid) & 0x3FFFFFFF;
		pair.raw = (fromgid >>> 30) & 0x3;
		
		return pair;
	}
	
	
	
}
