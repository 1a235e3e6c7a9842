/*
 * Fills a CompactRecord from a room's info header. The fields are an int, two shorts, two ints,
 * two bytes, a short and an int, which add up to exactly 24 bytes. RoomData.parseRoomInfo is the
 * caller shown.
 */
package com.cytanix.util.struct.game;

import com.cytanix.util.struct.parser.StructParser;

public final class HeaderParser extends StructParser {
	
	public HeaderParser (byte[] content, int begin, int length) {
		super(content, 0, 24);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		CompactRecord room = (CompactRecord) object;
		
		room.key = getAsInt();
		room.flagsShort = getAsShort();
		room.code = getAsShort();
		room.size = getAsInt();
		room.offset = getAsInt();
		room.kindByte = getAsByte();
		room.level = getAsByte();
		room.tag = getAsShort();
		room.extra = getAsInt();
		
		return room;
	}
	
	
	
}
