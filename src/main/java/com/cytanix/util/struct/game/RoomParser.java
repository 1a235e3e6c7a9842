/*
 * Reads a room record from a TlvCodec into RoomData: three fixed byte blocks, six ints and a
 * timestamp. It then decodes the blocks through RoomData's helpers.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import java.util.ArrayList;

public final class RoomParser extends StructParser {
	
	public RoomParser (TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		RoomData room = (RoomData) object;
		
		// The blocks sit first in the stream, so these reads must come before the scalar fields.
		room.stateBytes = getAsBytes(48);
		room.infoBytes = getAsBytes(24);
		room.entryBytes = getAsBytes(6 * 24);
		room.version = getAsInt();
		room.flags = getAsInt();
		room.capacity = getAsInt();
		room.total = getAsInt();
		room.sequence = getAsInt();
		room.pageSize = getAsInt();
		room.timestamp = getAsLong();
		RoomData.parseStateInfo(room.stateBytes, room.stateInfo);
		RoomData.parseRoomInfo(room.infoBytes, room.roomInfo);
		// A fresh list stops a reused RoomData from keeping entries from an earlier parse.
		room.entries = new ArrayList<>();
		RoomData.parseEntries(room.entryBytes, room.entries);
		
		return room;
	}
	
	
	
}
