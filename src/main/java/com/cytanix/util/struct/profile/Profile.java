/*
 * Serializable holder for a profile block. ProfileReader fills the fields marked with offsets 0 to
 * 120, in that order. In the shown code, cursor, timeStamp, the count fields, slotIds, offset and
 * enabled are not read from the data. Static helpers test single bits of an int.
 */
package com.cytanix.util.struct.profile;

import java.io.Serializable;

public final class Profile implements Serializable {
	private static final long serialVersionUID = 2833149988645131305L;
	
	/* 00 */public int versionCode;
	/* 04 */public int prefixCode;
	/* 08 */public int levelCode;
	/* 12 */public int ownerCode;
	/* 16 */public int pointsA;
	/* 20 */public int pointsB;
	/* 24 */public int stateCode;
	/* 28 */public int rankCode;
	/* 32 */public String title;
	/* 64 */public int sizeA;
	/* 68 */public int sizeB;
	/* 72 */public short shortA;
	/* 74 */public short shortB;
	/* 76 */public byte flagByteA;
	/* 77 */public byte flagByteB;
	/* 78 */public byte flagByteC;
	/* 79 */public byte flagByteD;
	/* 80 */public int startValue;
	/* 84 */public int endValue;
	/* 88 */public long[] keyCodes = new long[3];
	/* 112 */public byte[] keyFlags = new byte[3];
	/* 115 */public byte mainFlag;
	/* 116 */public byte[] slotFlags = new byte[4];
	/* 120 */public short[] slotValues = new short[100];
	
	public int cursor = 0;
	public long timeStamp;
	
	public int capacity;
	public int minCount;
	public int[] slotIds = new int[3];
	public int maxCount;
	public int offset = 0;

	public boolean enabled;

	/**
	 * True when bit 7 (mask 0x80) is set; for example 0x85 gives true and 0x7F gives false.
	 */
	public static boolean hasBit7(int value) {
		return (value & 0x80) > 0;
	}
	
	public static boolean hasBit2(int value) {
		return (value & 0x04) > 0;
	}
	
	public static boolean hasBit3(int value) {
		return (value & 0x08) > 0;
	}

}
