/*
 * Holds one room's raw byte blocks and the objects decoded from them. RoomParser reads the blocks
 * first. It then calls the static helpers here to turn stateBytes, infoBytes and entryBytes into
 * stateInfo, roomInfo and entries.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;
import java.util.ArrayList;

public final class RoomData implements Serializable {
	
	public byte[] headerBytes;
	public byte[] stateBytes;
	public byte[] infoBytes;
	public byte[] entryBytes;
	public int version;
	public int flags;
	public int capacity;
	public int total;
	public int sequence;
	public int pageSize;
	public long timestamp;
	public int kind;
	public long tail;
	public int size;
	public int extra;
	public FlagWord stateInfo;
	public CompactRecord roomInfo;
	public ArrayList<SlotInfo> entries;
	public LunchInfo header;
	public int state = 0;
	
	/**
	 * Returns bits 16-19 of code, a value from 0 to 15.
	 */
	public static int getLevelCode(int code) {
		return (code >> 16) & 15;
	}
	
	public static void parseRoomInfo(byte[] content, CompactRecord record) {
		new HeaderParser(content, 0, 24).parseStruct(record);
	}
	
	public static void parseStateInfo(byte[] content, FlagWord stateInfo) {
		new BodyParser(content, 0, 48).parseStruct(stateInfo);
	}
	
	// splits the content into 16-byte slot records
	public static void parseEntries(byte[] content, ArrayList<SlotInfo> entries) {
		// Any tail shorter than 16 bytes is dropped; RoomParser's 144-byte block gives 9 entries.
		int count = content.length / 16;
		
		for (int i = 0; i < count; i++) {
			SlotInfo entry = new SlotInfo();
			new SlotParser(content, 16 * i, 16).parseStruct(entry);
			entries.add(entry);
		}
	}
	
	/**
	 * The child objects are created up front because the parsers fill them in place and return
	 * null for a null target.
	 */
	public RoomData() {
		stateInfo = new FlagWord();
		roomInfo = new CompactRecord();
		entries = new ArrayList<>();
		header = new LunchInfo();
	}
}
