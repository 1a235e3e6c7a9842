/*
 * Mutable batch of a type, timestamp, flags, count and a list of ExtendedRecord items.
 */
package com.cytanix.util.struct.event;

import java.util.ArrayList;
import java.util.List;

public final class Batch {

	public int type;
	public long timestamp;
	public int flags;
	public int count;
	/**
	 * Starts as an empty, non-null list on each new Batch.
	 */
	public List<ExtendedRecord> items = new ArrayList<ExtendedRecord>();
}
