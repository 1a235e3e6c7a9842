/*
 * Serializable record that Trip fills, with static helpers that pack two ints into a key and read
 * the parts back.
 */
package com.cytanix.util.struct.report;

import java.io.Serializable;

/**
 * 帐户数据记录。
 */

public final class PackedCode implements Serializable
{
	private static final long serialVersionUID = 1L;
	public long time;
	public int routeCode;
	public int zoneCode;
	public int countA;
	public int countB;
	public int countC;
	public int countD;
	public int countE;

	public static long pack(int min, int max)
	{
		// The shift and OR happen in int before widening to long; pack(3, 5) is 773, and midBits
		// and lowByte return 3 and 5 only while max fits in 8 bits.
		return ((min << 8) | max);
	}

	public static int midBits(long key)
	{
		return (int) ((key >> 8) & 0X1FF);
	}

	public static int lowByte(long key)
	{
		return (int) (key & 0XFF);
	}
}
