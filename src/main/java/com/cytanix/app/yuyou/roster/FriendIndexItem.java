/*
 * One index entry built by FriendIndexList.execute: sortKey orders it inside its group, and
 * initial is the group key.
 */
package com.cytanix.app.yuyou.roster;

public final class FriendIndexItem {
	final FriendIndexList owner;

	/** 对应的客户编号 */
	public long code;
	/** 对应的客户名称 */
	public String name;
	/** 排序依据 */
	String sortKey;
	/** 是否被标记 */
	public boolean marked;
	/** 分组用的首字符 */
	public int initial;
	/** 辅助信息，只在需要时查询 */
	public int extraInfo;

	public FriendIndexItem(FriendIndexList owner) {
		this.owner = owner;
	}
}
