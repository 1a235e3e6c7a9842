/*
 * Serializable item record plus static getters that pull bit fields out of packed int codes. Each
 * getter shifts and then masks, so no result is negative even after a signed shift. Some fields
 * overlap: getSubSlot and getCategoryCode both start at bit 0. Each getter therefore only fits a
 * code that uses its layout.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
	
	private static final long serialVersionUID = 4650462263735572157L;
	public long itemId;
	public long ownerId;
	public int position;
	public int stack;
	public int category;
	public int count;
	public int durability;
	public int flags;
	public long value;
	public Profile detail;
	
	public static int getLowByte(int code) {
		return code & 255;
	}
	
	public static int getPayload(int code) {
		return (code >> 8) & 16777215;
	}
	
	public static int getSubSlot(int code) {
		return code & 7;
	}
	
	public static int getRarity(int code) {
		return (code >> 3) & 127;
	}
	
	public static int getTier(int code) {
		return (code >> 26) & 3;
	}
	
	public static int getVersion(int code) {
		return (code >> 28) & 15;
	}
	
	public static int getCategoryCode(int code) {
		return code & 127;
	}
	
	public static int getLocked(int code) {
		return (code >> 7) & 1;
	}
	
	public static int getColor(int code) {
		return (code >> 8) & 15;
	}
	
	public static int getBound(int code) {
		return (code >> 12) & 1;
	}
	
	/**
	 * Reads bits 19-28; for example, code 5 << 19 gives 5.
	 */
	public static int getLevel(int code) {
		return (code >> 19) & 1023;
	}
	
	public static int getEnchant(int code) {
		return (code >> 13) & 63;
	}
}
