/*
 * One member row built by MemberListLoader2; initial is its group key and sortKey orders it within
 * that group.
 */
package com.cytanix.app.yuyou.roster;

public final class MemberItem2 {

	final MemberListLoader2 context;
	
	public MemberItem2(MemberListLoader2 context) {
		super();
		this.context = context;
	}

	public long id;
	public String name;
	String sortKey;
	
	public int initial;
	public boolean flagged;
}
