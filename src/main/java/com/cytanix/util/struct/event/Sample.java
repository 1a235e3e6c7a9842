/*
 * Mutable group of int statistics plus a long start time and end time.
 */
package com.cytanix.util.struct.event;

public final class Sample {

	public int kind;
	public int level;
	public int count;
	public int min;
	public int max;
	public long startTime;
	public long endTime;
}
