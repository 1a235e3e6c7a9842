package com.cytanix.app.yuyou.roster;

/**
 * 联系人数据结构
 */
public final class FriendEntry {
	/** id */
	public long id;
	/** name */
	public String name;
	/** pinned */
	public boolean pinned;
	/** sort key */
	String sortKey;
	/** owner*/
	final GroupedFriendIndex owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	public FriendEntry(GroupedFriendIndex owner) {
		// sortKey starts null and is filled by execute before sorting.
		this.owner = owner;
	}

}
