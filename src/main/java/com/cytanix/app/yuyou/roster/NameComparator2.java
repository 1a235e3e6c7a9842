/*
 * Orders FriendEntry objects within one group by String.compareTo on sortKey, which compares
 * UTF-16 code units, so an uppercase "B" sorts before a lowercase "a".
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * 排序键比较器
 * 
 * <br/>比较两个游友的排序键
 */
final class NameComparator2 implements Comparator {
	/** owner*/
	final GroupedFriendIndex owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	NameComparator2(GroupedFriendIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		final FriendEntry e1 = (FriendEntry) o1;
		final FriendEntry e2 = (FriendEntry) o2;
		
		return e1.sortKey.compareTo(e2.sortKey);
	}

}
