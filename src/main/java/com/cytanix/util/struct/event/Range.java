/*
 * Pair of long bounds, start and end, with no check on their order.
 */
package com.cytanix.util.struct.event;

public final class Range {

	public long start;
	public long end;
}
