/*
 * Orders FriendItem entries by alternateName using String.compareTo, a case-sensitive comparison
 * of UTF-16 code units.
 */
package com.cytanix.util.yuyou.select;

import java.util.Comparator;

final class EntryNameComparator implements Comparator {
	
	final FriendLoader outer;

	EntryNameComparator(FriendLoader friendLoader) {
		outer = friendLoader;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		FriendItem one = (FriendItem) lhs;
		FriendItem other = (FriendItem) rhs;
		// A null alternateName on either item throws NullPointerException.
		return one.alternateName.compareTo(other.alternateName);
	}
	
}
