/*
 * One group row as filled by GroupLoader; bucket, order and sortKey are package-private and serve
 * only grouping and sorting.
 */
package com.cytanix.app.yuyou.roster;

public final class GroupItem {
	final GroupLoader owner;
	public long id;
	public String name;
	public String memberText;
	public int iconRes;
	public int team;
	public short department;
	public short rank;
	public boolean muted;
	public boolean flagged;
	public byte type;
	
	int bucket;
	int order;
	String sortKey;
	
	public GroupItem(GroupLoader owner) {
		this.owner = owner;
	}
}
