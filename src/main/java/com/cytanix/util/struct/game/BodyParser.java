/*
 * Fills a FlagWord from a room's state block, one getAsInt per field in declaration order.
 * RoomData.parseStateInfo hands it the first 48 bytes, exactly twelve ints. A null target returns
 * null before anything is read.
 */
package com.cytanix.util.struct.game;

import com.cytanix.util.struct.parser.StructParser;

public final class BodyParser extends StructParser {
	
	public BodyParser (byte[] content, int begin, int length) {
		// Reads the body at begin within content as twelve ints, in wire order.
		super(content, begin, length);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		FlagWord state = (FlagWord) object;
		
		state.code = getAsInt();
		state.mode = getAsInt();
		state.depth = getAsInt();
		state.width = getAsInt();
		state.height = getAsInt();
		state.offset = getAsInt();
		state.limit = getAsInt();
		state.total = getAsInt();
		state.weight = getAsInt();
		state.score = getAsInt();
		state.margin = getAsInt();
		state.stamp = getAsInt();
		
		return state;
	}
	
	
	
}
