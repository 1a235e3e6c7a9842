/*
 * Orders friend items by sortKey alone, with String.compareTo; name is only displayed. Groups with
 * a single item are never passed to it.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * <p>Name是需要显示到界面上的</p>
 * <p>sortKey是真正用来排序的</p>
 *
 */
final class FriendNameComparator implements Comparator<FriendIndexItem> {

	final FriendIndexList owner;

	FriendNameComparator(FriendIndexList friendIndexList) {
		this.owner = friendIndexList;
	}

	@Override
	public final int compare(FriendIndexItem one, FriendIndexItem another) {
		return one.sortKey.compareTo(another.sortKey);
	}
}
