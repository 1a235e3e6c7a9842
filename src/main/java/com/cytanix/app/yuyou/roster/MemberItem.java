/*
 * Holds the data for one row of MemberListLoader's list; hidden marks members the filter makes
 * unselectable, and data holds the row's sData column.
 */
package com.cytanix.app.yuyou.roster;

/** 群成员或者球队成员列表条目类 */
public final class MemberItem {
	public long memberId;
	/** 显示名字 */
	public String displayName;
	/** 用来排序用的 */
	public String sortKey;
	public int data;
	public boolean hasRemark;
	public boolean hidden;
	private final MemberListLoader owner;

	public MemberItem(MemberListLoader mb) {
		this.owner = mb;
	}
}
