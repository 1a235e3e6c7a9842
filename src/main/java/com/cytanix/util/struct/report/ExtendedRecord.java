/*
 * Serializable record that ExtendedParser fills, with static bit-extraction helpers and a shallow
 * copy.
 */
package com.cytanix.util.struct.report;

import java.io.Serializable;

/**
 * 扩展户口数据。
 */

public final class ExtendedRecord implements Cloneable, Serializable
{
	private static final long serialVersionUID = 2538427866773214337L;
	public long time;
	public byte hasExtra;
	public short shortCode;
	public byte byteCode;
	public short shortCode2;
	public int countA;
	public int countB;
	public int countC;
	public long valueA;
	public long valueB;
	public long valueC;
	public long valueD;
	public long valueE;
	public long extraA;
	public long extraB;
	public int countD;
	public String textA;
	public String textB;
	public String textC;
	public String textD;
	public String textE;
	public int countE;
	/**
	 * Allocated at 16 bytes; ExtendedParser replaces the reference when hasExtra is 1.
	 */
	public byte[] digest = new byte[16];

	public static int maskLow31(int unhandledCount)
	{
		// Clears only the sign bit: -1 becomes 0x7FFFFFFF, and non-negative values pass through
		// unchanged.
		return unhandledCount & 0X7FFFFFFF;
	}

	public static int nibbleAt16(long levelCode)
	{
		// nibbleAt16 takes bits 16-19 and nibbleAt20 takes bits 20-23; 0x530000 gives 3 and 5.
		return (int) ((levelCode >> 16) & 0X0F);
	}

	public static int nibbleAt20(long key)
	{
		return (int) ((key >> 20) & 0X0F);
	}

	public static int low3Bits(short recordType)
	{
		return recordType & 0X07;
	}

	public static int bitAt25(long key)
	{
		return (int) ((key >> 25) & 0X01);
	}

	public static int bits8to9(int statusFlags)
	{
		return (statusFlags >> 8) & 0X03;
	}

	/**
	 * 浅复制
	 */
	public ExtendedRecord copy()
	{
		ExtendedRecord newObject = null;
		try
		{
			// super.clone shares the digest array and the strings with the copy, so writes into
			// digest show in both; null is returned if clone throws.
			newObject = (ExtendedRecord) super.clone();
		}
		catch (Exception e)
		{
			String str = "Exception:" + e;
			newObject = null;
		}
		return newObject;
	}

	@Override
	public Object clone()
	{
		// Delegates to copy, so the result is also shallow and can be null.
		return copy();
	}
}
