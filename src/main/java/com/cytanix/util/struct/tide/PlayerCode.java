/*
 * Splits a packed 64-bit long into bit fields; TideCodes.packCode rebuilds slot, rowIndex and
 * sequence from them.
 */
package com.cytanix.util.struct.tide;

public final class PlayerCode {
	
	public short slot;
	public short rowIndex;
	public short colIndex;
	public short flagA;
	public short flagB;
	public int sequence;
	public short extra;
	
	/**
	 * Layout: slot bits 0–5, rowIndex 6–18, colIndex 19–31, flagA 32, flagB 33, sequence 34–57,
	 * extra from bit 58 up.
	 */
	public static PlayerCode decode(long code) {
		PlayerCode d = new PlayerCode();
		d.slot = (short) (0x3f & code);
		d.rowIndex = (short) (0x1fff & (code >> 6));
		d.colIndex = (short) (0x1fff & (code >> 19));
		d.flagA = (short) (1L & (code >> 32));
		d.flagB = (short) (1L & (code >> 33));
		d.sequence = (int) (0xffffff & (code >> 34));
		d.extra = (short) (0x1fff & (code >> 58));
		return d;
	}
	
}
