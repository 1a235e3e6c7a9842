/*
 * Orders FriendItem2 objects for FriendSelector by ascending alternateName with String.compareTo,
 * so friends sort by their stored or derived initials.
 */
package com.cytanix.util.yuyou.select;

import java.util.Comparator;

final class FriendComparator implements Comparator {
	
	private final FriendSelector owner;

	FriendComparator(FriendSelector friendSelector) {
		this.owner = friendSelector;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		FriendItem2 friend1 = (FriendItem2) lhs;
		FriendItem2 friend2 = (FriendItem2) rhs;
		return friend1.alternateName.compareTo(friend2.alternateName);
	}
	
}
