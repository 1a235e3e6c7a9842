/*
 * Orders MemberItem2 rows within one group by sortKey in String natural order, which is
 * case-sensitive and compares UTF-16 code units.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class RoleNameComparator implements Comparator<MemberItem2> {
	
	final MemberListLoader2 context;
	
	RoleNameComparator(MemberListLoader2 context) {
		super();
		this.context = context;
	}
	
	@Override
	public int compare(MemberItem2 lhs, MemberItem2 rhs) {
		return lhs.sortKey.compareTo(rhs.sortKey);
	}
}
