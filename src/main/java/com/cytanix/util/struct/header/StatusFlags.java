/*
 * Unpacks a 16-bit status word into seven single-bit flags, a 5-bit type code and a 4-bit level
 * code, and sets or clears one bit of such a word.
 */
package com.cytanix.util.struct.header;

import com.cytanix.common.app.ByteUtils;

/**
 * 状态码
 *
 */
public final class StatusFlags
{
	public short flag0;
	public short flag1;
	public short flag2;
	public short flag3;
	public short flag4;
	public short flag5;
	public short flag6;
	public short typeCode;
	public short levelCode;
	
	public StatusFlags()
	{
		// -1 marks a field that no parse has set; parseFlags overwrites every field with a value
		// of 0 or more.
		flag0 = flag1 = flag2 = flag3 = flag4 = flag5 = flag6 = -1;
		typeCode = levelCode = -1;
	}
	
	public static StatusFlags parseFlags(short integer)
	{
		StatusFlags flags = new StatusFlags();
		flags.flag0 = (short) ((integer >> 0) & 0X01);
		flags.flag1 = (short) ((integer >> 1) & 0X01);
		flags.flag2 = (short) ((integer >> 2) & 0X01);
		flags.flag3 = (short) ((integer >> 3) & 0X01);
		flags.flag4 = (short) ((integer >> 4) & 0X01);
		flags.flag5 = (short) ((integer >> 5) & 0X01);
		flags.flag6 = (short) ((integer >> 6) & 0X01);
		// Bits 7-11 are typeCode and bits 12-15 are levelCode; 0x3085 gives flag0 1, flag2 1,
		// other flags 0, typeCode 1 and levelCode 3.
		flags.typeCode = (short) ((integer >> 7) & 0X1F);
		flags.levelCode = (short) ((integer >> 12) & 0X0F);
		return flags;
	}
	
	/**
	 * 更新状态码
	 */
	public static short convertByFlag(short base, short code, int bit)
	{
		// Only code 0 clears the bit; every other value, including the -1 default, sets it.
		if(code == 0)
		{
			return ByteUtils.clearBit(base, bit);
		}
		else
		{
			return ByteUtils.setBit(base, bit);
		}
	}
}
