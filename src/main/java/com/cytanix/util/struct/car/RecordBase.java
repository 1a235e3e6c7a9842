/*
 * Plain data holder of owner, title, state, timing and amount fields, with no behavior.
 */
package com.cytanix.util.struct.car;

public class RecordBase {

	public long ownerId;
	public String title;
	public int state;
	public int rank;
	public long timestamp;
	public long startTime;
	public long endTime;
	public int code;
	public long amount;
	
}
