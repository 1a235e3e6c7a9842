/*
 * Orders GroupLoader items from buckets 0 to 3 by order, then, for type 36 only, by id after
 * BitFields.clearLow and by rank, and finally by sortKey.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.common.entity.BitFields;

import java.util.Comparator;

final class SortByOrderAndTime implements Comparator {
	private int order;
	final GroupLoader owner;

	SortByOrderAndTime(GroupLoader owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		GroupItem group1 = (GroupItem) lhs;
		GroupItem group2 = (GroupItem) rhs;
		this.order = group1.order - group2.order;
		if (this.order != 0)
			return this.order;
		// Equal order with a type 36 first item means both are type 36, since only that type gets
		// order 0.
		if (group1.type == 36) {
			this.order = Long.compare(BitFields.clearLow(group1.id), BitFields.clearLow(group2.id));
			if (this.order != 0)
				return this.order;
			this.order = group1.rank - group2.rank;
			if (this.order != 0)
				return this.order;
		}
		return group1.sortKey.compareTo(group2.sortKey);
	}
}
