/*
 * Orders day-list members by their data value, largest first, and breaks ties by sortKey with
 * empty keys last. YuqunMemberByDayAdapter.sortByDays uses it when the fragment's sort order is
 * zero or negative.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.roster.MemberItem;

import java.util.Comparator;

final class DayDescComparator implements Comparator {

	final YuqunMemberByDayAdapter adapter;

	DayDescComparator(YuqunMemberByDayAdapter adapter) {
		this.adapter = adapter;
	}

	private int dayDiff;
	private int nameLength;
	@Override
	public int compare(Object lhs, Object rhs) {
		MemberItem one = (MemberItem) lhs;
		MemberItem another = (MemberItem) rhs;
		
		// The reversed subtraction gives descending order. For example, data 3 against 5 returns
		// 2, so the member with 5 comes first.
		dayDiff = (another.data - one.data);
		if (dayDiff != 0) return dayDiff;
		
		dayDiff = one.sortKey.length();
		nameLength = another.sortKey.length();
		if (dayDiff == 0) {
			return nameLength == 0 ? 0 : 1;
		} else {
			return nameLength == 0 ? -1 : one.sortKey.compareTo(another.sortKey);
		}
	}

}
