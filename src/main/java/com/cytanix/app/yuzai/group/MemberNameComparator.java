/*
 * Orders members by sortKey with String.compareTo. Collections.sort keeps entries with equal keys
 * in their original order.
 */
package com.cytanix.app.yuzai.group;

import java.util.Comparator;

final class MemberNameComparator implements Comparator {
	
	final SelectMemberAdapter adapter;
	
	MemberNameComparator(SelectMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		MemberItem item1 = (MemberItem) o1;
		MemberItem item2 = (MemberItem) o2;
		return item1.sortKey.compareTo(item2.sortKey);
	}
}
