/*
 * Row data for a FriendRoster list: id, name, sort data, rank, counts and a selection flag; counts
 * starts as seven zeros.
 */
package com.cytanix.app.yuyou.roster;

public final class ListRow {

	final FriendRoster holder;

	public long id;
	public String name;
	String pinyin;
	char initial;
	public int rank;
	
	public int total;
	public int level;
	
	public boolean selected;
	
	public int[] counts;
	public int count;
	
	public int flag;

	public ListRow(FriendRoster holder) {
		this.holder = holder;
		this.counts = new int[7];
	}
}
