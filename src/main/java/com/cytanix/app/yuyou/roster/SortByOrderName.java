/*
 * Orders GroupLoader items by order and then by sortKey; it is used only for bucket 4, where every
 * order is 10, so sortKey decides.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class SortByOrderName implements Comparator {
	private int order;
	final GroupLoader owner;

	SortByOrderName(GroupLoader owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		GroupItem group1 = (GroupItem) lhs;
		GroupItem group2 = (GroupItem) rhs;
		this.order = group1.order - group2.order;
		if (this.order != 0)
			return this.order;
		return group1.sortKey.compareTo(group2.sortKey);
	}
}
