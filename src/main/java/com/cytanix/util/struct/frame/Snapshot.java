/*
 * Mutable start and end times, base value, count and status, filled by SnapshotParser.
 */
package com.cytanix.util.struct.frame;

public final class Snapshot {

	public long startTime;
	public long endTime;
	public long baseValue;
	public long count;
	public int status;
}
