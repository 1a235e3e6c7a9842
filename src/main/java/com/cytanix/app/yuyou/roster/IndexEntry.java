/*
 * Holds the data for one member in MemberIndexer's letter index: indexKey picks the bucket, and
 * sortKey orders entries inside it.
 */
package com.cytanix.app.yuyou.roster;

/** 群成员或者球队成员索引条目类 */
public final class IndexEntry {
	public long memberId;
	/** 显示名字 */
	public String displayName;
	/** 用来排序用的 */
	String sortKey;
	public int indexKey;
	public boolean hasRemark;
	private final MemberIndexer owner;
	
	public IndexEntry(MemberIndexer mb) {
		this.owner = mb;
	}
}
