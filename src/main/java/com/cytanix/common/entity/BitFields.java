/*
 * Packs and unpacks bit fields of a 64-bit code. The with* methods return a new long with one
 * field replaced and the other bits masked through, and the get* methods shift and mask a field
 * back out. Connection uses getServerNo on the code it reads from a packet.
 */
package com.cytanix.common.entity;

public final class BitFields {

	public static long withServerNo(long code, int serverNo) {
		// The mask keeps bits 0–33 and 58–63 of code, and the low 24 bits of serverNo go into bits
		// 34–57, where getServerNo finds them; serverNo 5 adds 5<<34.
		return ((serverNo & 0xffffffL) << 34) + (0xfc000003ffffffffL & code);
	}

	public static long withIndex(long code, int idx) {
		return idx + (code << 34);
	}

	public static long withBits58(long code, long v) {
		return (0x83ffffffffffffffL & code) + (v << 58);
	}

	public static long withBits39(long mask) {
		long code = (byte) ((mask >>> 33) & 0x3f);
		code |= ((mask >>> 39) & 0xffffff) << 34;
		return code;
	}
	
	public static long withField19(long code, int v) {
		return (0x7ffffL & code) + ((long) v << 19 & 0x3fff80000L) + (0x3fffffc00000000L & code) + 3170534137668829184L;
	}

	public static long clearLow(long code) {
		return (0x7ffffL & code) + (0x3fffffc00000000L & code) + 576460752303423488L;
	}

	public static long clearBits19(long mask) {
		return mask & ~0x3fff80000L;
	}

	public static int getServerNo(long code) {
		return (int) ((code >>> 34) & 0xffffff);
	}

	public static int getBits8(long code) {
		return (int) ((code >>> 8) & 0x1ffffff);
	}

	public static int getBits19(long code) {
		return (int) ((code >> 19) & 0x7fff);
	}

	public static int getBits22(long code) {
		return (int) ((code >>> 22) & 0xfff);
	}

	public static byte getTypeBits(long code) {
		return (byte) (code >>> 19 & 0x7);
	}

	public static byte getBits58(long code) {
		return (byte) (code >>> 58 & 0x1f);
	}

	public static String toDisplayString(long code) {
		StringBuilder b = new StringBuilder();
		// Gives the low 18 bits, a dash, then the server number, so code (7<<34)+42 gives "42-7".
		b.append((int) (code & 0x3ffff)).append("-").append(getServerNo(code));
		return b.toString();
	}
}
