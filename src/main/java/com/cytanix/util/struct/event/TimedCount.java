/*
 * Mutable pair of a long time and an int count.
 */
package com.cytanix.util.struct.event;

public final class TimedCount {

	public long time;
	public int count;
}
