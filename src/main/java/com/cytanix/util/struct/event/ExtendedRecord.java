/*
 * Serializable record filled by ExtendedRecordParser, plus static helpers that pull bit fields out
 * of an int argument; none of the helpers reads instance state.
 */
package com.cytanix.util.struct.event;

import java.io.Serializable;

public final class ExtendedRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	public long timestamp;
	public byte category;
	public byte level;
	public int sequence;
	public int size;
	public int flags;
	public long tag;
	public int count;
	public long checksum;
	public long nonce;
	public long token;
	public int length;
	public byte[] payload;

	/**
	 * Bit 20 is this flag, bit 21 retry and bits 22-23 mode; e.g. flags 0x00500000 gives
	 * acknowledged true, retry false, mode bits 1.
	 */
	public static boolean isAcknowledged(int flags) {
		return (flags >>> 20 & 1) == 1;
	}

	public static boolean isRetry(int flags) {
		return (flags >>> 21 & 1) == 1;
	}

	public static int getModeBits(int flags) {
		return flags >>> 22 & 3;
	}

	/**
	 * True exactly when flags is negative, since bit 31 is the sign bit.
	 */
	public static boolean isUrgent(int flags) {
		return (flags >>> 31 & 1) == 1;
	}

	public static int getLowByte(int value) {
		return value & 255;
	}

	/**
	 * Bits 8-19, so the result is in the range 0-4095.
	 */
	public static int getMiddleField(int value) {
		return value >> 8 & 4095;
	}

	/**
	 * Uses the same low-byte mask as getLowByte.
	 */
	public static int getTag(int value) {
		return value & 255;
	}

	/**
	 * Returns 1 for any negative value and 0 otherwise.
	 */
	public static int getTopBit(int value) {
		return value >> 31 & 1;
	}
}
