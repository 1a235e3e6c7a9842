/*
 * Serializable set of public fields plus static helpers that each pull one bit range out of a
 * packed int by shifting right and masking. The helpers never touch the fields. OrderRecordReader
 * fills the fields serial through shortCode and tests getFamily on flagsD.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * 扩展记录数据结构
 */
public final class ExtendedRecord implements Serializable {
	public static int getRegion(int v) { return (v >> 22) & 0xF; }
	public static int getHasSub(int v) { return (v >> 26) & 1; }
	public static int getLockFlag(int v) { return (v >> 24) & 1; }
	/**
	 * Returns 1 exactly when v is negative, because bit 31 is the sign bit.
	 */
	public static int getSignBit(int v) { return (v >> 31) & 1; }
	public static int getAltFlag(int v) { return (v >> 16) & 1; }
	public static int getMaskFlag(int v) { return (v >> 20) & 1; }
	/**
	 * Covers bits 16-19, so its lowest bit is the one getAltFlag returns; in the same way
	 * getLockFlag's bit 24 is the lowest bit of getFamily.
	 */
	public static int getLevelCode(int v) { return (v >> 16) & 0xF; }
	public static int getIndex(int v) { return (v >> 6) & 0x1FF; }
	public static int getSlot(int v) { return v & 0x3F; }
	public static int getKindCode(int v) { return (v >> 8) & 7; }
	public static int getByteValue(int v) { return v & 0xFF; }
	public static int getWidthCode(int v) { return (v >> 11) & 0x7F; }
	public static int getFamily(int v) { return (v >> 24) & 0x7F; }
	
	public long serial;
	public long createdAt;
	public int flagsA;
	public int flagsC;
	public int flagsB;
	public int flagsD;
	public int sizeA;
	public long sessionId;
	public int codeA;
	public int codeB;
	public long amount;
	public short shortCode;
	public int typeWord;
	public long balance;
	public int extra;
	public byte bucket;
	public int slotA;
	public int slotB;
}
