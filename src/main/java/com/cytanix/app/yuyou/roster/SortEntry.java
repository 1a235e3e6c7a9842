/*
 * Row data ordered by ItemComparator, where category and state drive the ordering; values holds
 * seven ints from construction.
 */
package com.cytanix.app.yuyou.roster;

public final class SortEntry {
	
	final RoomMemberGroupLoader context;
	
	public SortEntry(RoomMemberGroupLoader context) {
		this.context = context;
		this.values = new int[7];
	}
	
	public int category;
	int state;
	int count;
	
	public int[] values;
	public String text;
	public String name;
	public long memberId;
	public String label;
	public boolean flagged;
	public boolean pinned;
}
