package com.cytanix.app.yuyou.roster;

/**
 * 联系人数据结构
 */
public final class ListEntry {
	/** id */
	public long id;
	/** name */
	public String name;
	/** pinned */
	public boolean pinned;
	/** initial */
	public String initial;
	/** selected */
	public boolean selected;
	/** first of initial*/
	public boolean firstOfInitial;
	/** sort key */
	String sortKey;
	/** owner*/
	final FriendList owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	public ListEntry(FriendList owner) {
		// initial, firstOfInitial and sortKey are filled by FriendList.execute; selected is not
		// set there.
		this.owner = owner;
	}

}
