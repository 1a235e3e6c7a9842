/*
 * Turns game records into byte arrays through ByteWriter. Each method allocates a buffer, writes
 * the record's fields in a fixed order and returns the buffer. The order of the write calls is the
 * wire layout, so reordering them changes the format.
 */
package com.cytanix.util.struct.game;

import com.cytanix.util.struct.encode.ByteWriter;

public final class RecordEncoder extends ByteWriter {
	
	public final byte[] encodeCredit(Credit credit, int reserved) {
		allocate(32);
		
		// amount and expireTime are cut to their low 32 bits, so an amount of 0x100000005 is
		// written as 5.
		writeInt((int)(credit.amount));
		writeInt((int) credit.expireTime);
		writeShort((short) credit.type);
		writeShort(credit.channel);
		
		return buffer;
	}
	
	public final byte[] encodeRoomInfo(FishingGameRecord record) {
		allocate(capacity);
		
		writeLong(record.code);
		writeInt(record.allWeight);
		writeInt(record.escapeWeight);
		writeInt(record.maxWeight);
		writeInt(record.bombNum);
		writeInt(record.equipmentNum);
		writeInt(record.freeWeight);
		writeInt(record.woodWeight);
		writeInt(record.type);
		
		return buffer;
	}
	
	public final byte[] encodeStat(Stat stat) {
		// A long and six ints fill the 32 bytes exactly.
		allocate(32);
		
		writeLong(stat.sessionKey);
		writeInt(stat.level);
		writeInt(stat.count);
		writeInt(stat.maxCount);
		writeInt(stat.costA);
		writeInt(stat.costB);
		writeInt(stat.limit);
		
		return buffer;
	}
	
	public final byte[] encodePlayInfo(ExtendedRecord record, int reserved) {
		allocate(24 + 4 + 4);
		
		writeLong(record.serial);
		writeLong(record.createdAt);
		writeInt(record.flagsA);
		writeInt(record.flagsC);
		writeInt(record.flagsD);
		writeInt(record.sizeA);
		writeLong(record.sessionId);
		writeInt(record.codeA);
		writeInt(record.codeB);
		writeLong(record.amount);
		writeShort(record.shortCode);
		writeShort((short) 0);
		writeInt(0);
		
		return buffer;
	}
}
