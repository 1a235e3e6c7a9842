/*
 * Plain data holder that FlagsParser fills, including nibble and bit fields split from two flag
 * bytes.
 */
package com.cytanix.util.struct.car;

public final class Detail {

	public long id;
	public byte typeBits;
	public byte subBits;
	public byte groupBits;
	public byte lowNibble;
	public byte highNibble;
	
	public short code;
	public long time;
	public int x1;
	public int x2;
	public int x3;
	
	public String text;
	
}
