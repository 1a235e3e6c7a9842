/*
 * Mutable counters; MetricParser fills every field except duration.
 */
package com.cytanix.util.struct.event;

public final class Metric {

	public long time;
	public int count;
	public int success;
	public int failure;
	public long duration;
}
