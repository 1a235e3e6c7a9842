/*
 * Serializable record of a parsed message, with static helpers. The helpers extract or replace
 * single bits and nibbles in packed bytes and ints. A score formula is also here, and the parser
 * applies it to the two tail amounts.
 */
package com.cytanix.util.struct.message3;

import java.io.Serializable;

public final class MessageRecord implements Serializable {
	
	private static final long serialVersionUID = 868103191123211061L;
	
	public long id;
	public byte hasExtra;
	public byte level;
	public byte kind;
	public short width;
	public short codeA;
	public short codeB;
	public short codeC;
	public short codeD;
	public short codeE;
	public short codeF;
	public short codeG;
	public int valueA;
	public int valueB;
	public int valueC;
	public long stampA;
	public long stampB;
	public int flagValue;
	public String text;
	public long amountA;
	public long amountB;
	public int countA;
	public int countB;
	public long timeA;
	public long timeB;
	public int score;
	
	public static byte lowBit(byte n) {
		return (byte) (n & 0x1);
	}
	
	public static byte bit7(byte n) {
		return (byte) ((n>>7) & 0x1);
	}

	public static byte bit5(byte n) {
		return (byte) ((n>>5) & 0x1);
	}
	
	public static byte bit2(byte n) {
		return (byte) ((n>>2) & 0x1);
	}
	
	public static byte bit1(byte n) {
		return (byte) ((n>>1) & 0x1);
	}
	
	public static int nibble4(int n) {
		return (n>>4) & 0x0f;
	}
	
	public static int lowNibble(int n) {
		return n & 0x0f;
	}
	
	public static int bits10(int n) {
		return (n>>10) & 0x0f;
	}
	
	public static int bits8(int n) {
		return (n>>8) & 0x03;
	}
	
	public static int high16(long n) {
		return (int) n>>16 & 0xFFFF;
	}
	
	public static int low16(long n) {
		return (int) n & 0xFFFF;
	}
	
	public static int bit14(int n) {
		return (n>>14) & 0x01;
	}
	
	/**
	 * Sets bit k when v's low bit is 1. Otherwise it clears bit k with a fixed mask for k 0 to 7,
	 * and returns 0 for any other k. Example: n 0x0F, k 2, v 0 gives 0x0B.
	 */
	public static byte setBit(byte n, int k, byte v) {
		byte b = (byte) (v & 0x01);
		if (b == 1) {
			return (byte) (n | (b << k));
		}
		switch (k) {
		case 0:
			return (byte) (n & 0xfe);
		case 1:
			return (byte) (n & 0xfd);
		case 2:
			return (byte) (n & 0xfb);
		case 3:
			return (byte) (n & 0xf7);
		case 4:
			return (byte) (n & 0xef);
		case 5:
			return (byte) (n & 0xdf);
		case 6:
			return (byte) (n & 0xbf);
		case 7:
			return (byte) (n & 0x7f);
		}
		return 0;
	}
	
	public static boolean isBit2(short n) {
		return ((n >> 2) & 0x1) != 0;
	}
	
	public static boolean isBit3(short n) {
		return ((n >> 3) & 0x1) != 0;
	}
	
	/**
	 * Replaces the low four bits of n with those of k. Example: n 0x35, k 0x1A gives 0x30 plus
	 * 0xA, which is 0x3A.
	 */
	public static int withLowNibble(int n, int k) {
		return (n & 0xfffffff0) + (k & 0x0f);
	}
	
	public static int withNibble4(int n, int k) {
		return (n & 0xffffff0f) + ((k & 0x0f) << 4);
	}

	public static int withBit14(int n, int k) {
		return (n & 0xffffbfff) + ((k & 0x01) << 14);
	}
	
	/**
	 * Scales the sum of both amounts by a factor that shrinks by 0.1 percent for each full 100 of
	 * their difference, then divides by 10. Example: 0 and 500 give five steps and a factor of
	 * about 0.995, so the result is 49.
	 */
	public static int discountedValue(long spendamount, long gainamount) {
		float factor = 1.0f;
		long ads = Math.abs(gainamount - spendamount);
		ads = ads / 100; 
		long n = 0;
		for (; n < ads; n++) {
			factor = (float) (factor * 0.999);
			// After 101 multiplications the loop stops with n at 101. Each remaining hundred then
			// lowers the factor linearly by 0.000001.
			if (n == 100) {
				n++;
				break;
			}
		}
		if (n > 0 && n < ads) {
			factor = (float) (factor - ((ads - n) * 10E-7));
		}
		return (int) (factor * (gainamount + spendamount) / 10);
	}
	
}
