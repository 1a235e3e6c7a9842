/*
 * Serializable slot record with static getters for bit fields of packed codes. The long getters
 * and clearReserved read the 64-bit raw word that SlotParser fills; the int getters read separate
 * int codes. Each getter shifts and then masks, so no result is negative.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

public final class SlotInfo implements Serializable {
	
	public long raw;
	public int timeA;
	public int timeB;
	public long masked;
	public int kind;
	public int index;
	public int level;
	public int state;
	/** Set by the rank list: flagsA marks a rob request (3), flagsB the row position */
	public int flagsA;
	public int flagsB;
	
	public static int getSlot(int code) {
		return (code >> 13) & 127;
	}
	
	// clears bits 19-33 and 58-62
	public static long clearReserved(long val) {
		// Bits 22-33 hold the item index and bits 58-62 the type code, so masked keeps neither.
		long cleared = val & ~0x3ffc00000L & 0x83ffffffffffffffL;
		cleared &= ~(7L << 19);
		return cleared;
	}
	
	public static int getFlagA(int code) {
		return (code >> 22) & 1;
	}
	
	/**
	 * Reads bits 58-62, five bits, so values run from 0 to 31.
	 */
	public static int getTypeCode(long code) {
		return (int)((code >> 58) & 31);
	}
	
	public static int getStage(int code) {
		return (code >> 23) & 7;
	}
	
	/**
	 * Reads bits 22-33. Example: raw (5L << 22) | (2L << 58) gives 5, its type code is 2, and
	 * clearReserved turns it into 0.
	 */
	public static int getItemIndex(long code) {
		return (int)((code >> 22) & 4095);
	}
	
	public static int getFlagB(int code) {
		return (code >> 26) & 1;
	}
	
	/**
	 * Reads bits 6-18, so counts run from 0 to 8191.
	 */
	public static int getCount(long val) {
		return (int)((val >> 6) & 8191);
	}
	
	public static int getFlagC(int code) {
		return (code >> 27) & 1;
	}
	
	public static int getLowNibble(int code) {
		return code & 15;
	}
	
	public static int getMode(int code) {
		return (code >> 4) & 127;
	}
	
	public static int getRank(int code) {
		return (code >> 11) & 3;
	}
	
	public static int getFlagD(int code) {
		return code & 1;
	}
	
	public static int getFlagE(int code) {
		return (code >> 1) & 1;
	}
	
	public static int getFlagF(int code) {
		return (code >> 2) & 1;
	}
	
	public static int getFlagG(int code) {
		return (code >> 3) & 1;
	}
	
	public static int getGroup(int code) {
		return (code >> 4) & 7;
	}
	
	public static int getSubType(int code) {
		return (code >> 7) & 15;
	}
	
}
