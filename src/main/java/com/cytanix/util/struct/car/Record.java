/*
 * Plain data holder for a record, with a helper that extracts a six-bit level from a short.
 */
package com.cytanix.util.struct.car;

public class Record {
	
	public long id;
	public byte kind;
	public byte flag;
	public short level;
	public int count;
	public Block block;
	public long key;
	public int width;
	public int height;
	
	public String name;
	public String remark;
	public byte mode;
	public long createTime;
	public long updateTime;
	
	public byte[] data;
	public int size;
	
	public TextFields extra;
	
	/**
	 * Takes bits 7 to 12 and masks off sign-extended bits, so 0x0F80 gives 31.
	 */
	public static short getLevel(short input) {
		return (short) (input >> 7 & 0x3f);
	}
	
}
