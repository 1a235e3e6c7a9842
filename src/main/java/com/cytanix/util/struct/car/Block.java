/*
 * Holds a parsed block's fields; isFlagSet reports bit 3 of a flags byte, so 0x08 gives true.
 */
package com.cytanix.util.struct.car;

public final class Block {

	public long id;
	public short version;
	public byte kind;
	public byte status;
	public int length;
	public short extra;
	public byte[] content;
	
	public static boolean isFlagSet(byte flags) {
		return ((byte) (flags >> 3 & 1)) != 0;
	}
	
}
