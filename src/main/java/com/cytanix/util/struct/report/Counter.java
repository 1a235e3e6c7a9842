/*
 * Plain holder of two int counts and a long time value.
 */
package com.cytanix.util.struct.report;

public final class Counter
{
	public int countA;
	public int countB;
	public long time;
}
