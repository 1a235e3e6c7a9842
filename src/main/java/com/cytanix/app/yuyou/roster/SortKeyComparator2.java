/*
 * Orders Contact objects by their sortKey strings using String.compareTo, so the order follows
 * UTF-16 code unit values.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class SortKeyComparator2 implements Comparator<Contact> {
	private final ClubRoster owner;

	SortKeyComparator2(ClubRoster clubRoster) {
		this.owner = clubRoster;
	}

	@Override
	public int compare(Contact lhs, Contact rhs) {
		return lhs.sortKey.compareTo(rhs.sortKey);
	}
	
}
