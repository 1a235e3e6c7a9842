/*
 * Holds a record that ListParser fills (a 32-byte payload, seven words, three extra longs, a
 * stamp, kind, level and three short flag sets) and offers static helpers to read, set and clear
 * single bits. The byte helpers take any bit index; each short helper is fixed to one bit, clears
 * it and then adds the flag's low bit, so a flag other than 0 or 1 counts only by its lowest bit.
 */
package com.cytanix.util.struct.a;

public final class Flags {

	public byte[] payload;
	public byte kind;
	public byte level;
	public short flagsA;
	public short flagsB;
	public short flagsC;
	public long[] words;
	public long[] extra;
	public long stamp;
	
	{
		this.words = new long[7];// 7个长整型
		this.extra = new long[3];// 3个长整型
		this.payload = new byte[32];// 32字节
	}
	
	/** 位操作 0~7位的&位取值*/
    public static byte getBit(byte value, int index) {
		// Shifts the wanted bit down and masks it, giving 0 or 1: getBit(0x06, 2) gives 1 and
		// getBit(0x06, 0) gives 0.
		return (byte) ((value >> index) & 1); 
	}
    
    /** 位操作 0~7位的置位或清位，超出0~7位且清位时返回0 */
	public static byte setBit(byte value, int index, byte flag) {
        // Only the low bit of flag counts, so a flag of 2 clears and a flag of 3 sets.
        flag = (byte) (flag & 1);
        if (flag == 1) {
            // Sets by OR-ing a shifted 1 into value: value 0x01 at index 3 gives 0x09.
            value = (byte) (flag << index | value);
        } else {
            // Clears by AND-ing with a mask that has only the target bit off: 0x0F at index 2
            // becomes 0x0F & 0xFB = 0x0B.
            switch (index) {
                case 0:
                    value = (byte) (value & 0xFE);
                    break;
                case 1:
                    value = (byte) (value & 0xFD);
                    break;
                case 2:
                    value = (byte) (value & 0xFB);
                    break;
                case 3:
                    value = (byte) (value & 0xF7);
                    break;
                case 4:
                    value = (byte) (value & 0xEF);
                    break;
                case 5:
                    value = (byte) (value & 0xDF);
                    break;
                case 6:
                    value = (byte) (value & 0xBF);
                    break;
                case 7:
                    value = (byte) (value & 0x7F);
                    break;
                default:
                    value = 0;
                    break;
            }
        }
        return value;
    }
    
	/** 0位 */
	public static int MODE_0 = 0;
	public static short setBit0(short value, short flag) {
		// The mask keeps every bit but bit 0 and the masked flag fills only that freed bit, so the
		// addition never carries: value 0x0006 with flag 1 gives 0x0007.
		return (short) ((value & 0xFFFE) + (flag & 1));
	}
	public static boolean isBit0Clear(short value) {
		// The masked value is 0 or 1, so this is true exactly when bit 0 is 0.
		return (byte) (value & 1) <= 0;
	}
	
	// 1位
	public static int MODE_1 = 1;
	public static short setBit1(short value, short flag) {
		// Same clear-then-add pattern for bit 1: value 0x0007 with flag 0 gives 0x0005.
		return (short) ((value & 0xFFFD) +((flag << 1) & 2));
	}
	public static boolean isBit1Clear(short value) {
		// True when bit 1 is 0; the bit 2 to 7 checks below test the opposite, that the bit is 1.
		return (byte) ((value >> 1) & 1) <= 0;
	}
	
	// 2位
	public static int MODE_2 = 2;
	public static short setBit2(short value, short flag) {
		return (short) ((value & 0xFFFB) +((flag << 2) & 4));
	}
	public static boolean isBit2Set(short value) {
		return (byte) ((value >> 2) & 1) > 0;
	}
	
	// 5位
	public static int MODE_5 = 5;
	public static short setBit5(short value, short flag) {
		return (short) ((value & 0xFFDF) + ((flag << 5) & 0x20));
	}
	public static boolean isBit5Set(short value) {
		return (byte) ((value >> 5) & 1) > 0;
	}
	
	// 4位
	public static int MODE_4 = 4;
	public static short setBit4(short value, short flag) {
		return (short) ((value & 0xFFEF) + ((flag << 4) & 0x10));
	}
	public static boolean isBit4Set(short value) {
		return (byte) ((value >> 4) & 1) > 0;
	}
	
	public static int MODE_3 = 3;
	// 6位
	public static short setBit6(short value, short flag) {
		// Bit 6 follows the same pattern: value 0 with flag 1 gives 0x0040.
		return (short) ((value & 0xFFBF) + ((flag << 6) & 0x40));
	}
	public static boolean isBit6Set(short value) {
		return (byte) ((value >> 6) & 1) > 0;
	}
	
	// 7位
	public static short setBit7(short value, short flag) {
		return (short) ((value & 0xFF7F) + ((flag << 7) & 0x80));
	}
	public static boolean isBit7Set(short value) {
		return (byte) ((value >> 7) & 1) > 0;
	}
	
	// 9位
	public static short setBit9(short value, short flag) {
		// For bit 9: value 0x0200 with flag 0 gives 0, and with flag 1 stays 0x0200.
		return (short) ((value & 0xFDFF) + ((flag << 9) & 0x200));
	}
	public static boolean isBit9Clear(short value) {
		return (byte) ((value >> 9) & 1) == 0;
	}
	
	// 14位
	public static short setBit14(short value, short flag) {
		// The result is cast back to short, so only bits 0 to 15 survive: value 0 with flag 1
		// gives 0x4000.
		return (short) ((value & 0xBFFF) + ((flag << 14) & 0x4000));
	}
	public static boolean isBit14Clear(short value) {
		return (byte) ((value >> 14) & 1) == 0;
	}
	
}
