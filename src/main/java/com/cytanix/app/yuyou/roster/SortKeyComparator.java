/*
 * Orders ListEntry objects by String.compareTo on sortKey, which compares code units, so entries
 * keyed "#" (35) come before those keyed "A" (65).
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * 排序键比较器
 * 
 * <br/>比较两个游友的排序键
 */
final class SortKeyComparator implements Comparator {
	/** owner*/
	final FriendList owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	SortKeyComparator(FriendList owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		final ListEntry e1 = (ListEntry) o1;
		final ListEntry e2 = (ListEntry) o2;
		
		return e1.sortKey.compareTo(e2.sortKey);
	}

}
