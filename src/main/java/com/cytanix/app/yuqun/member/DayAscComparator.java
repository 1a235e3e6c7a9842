/*
 * Orders day-list members by their data value, smallest first, and breaks ties by sortKey.
 * YuqunMemberByDayAdapter.sortByDays uses it when the fragment's sort order is positive.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.roster.MemberItem;

import java.util.Comparator;

final class DayAscComparator implements Comparator {

	final YuqunMemberByDayAdapter adapter;

	DayAscComparator(YuqunMemberByDayAdapter adapter) {
		this.adapter = adapter;
	}

	private int dayDiff;
	private int nameLength;
	@Override
	public int compare(Object lhs, Object rhs) {
		MemberItem one = (MemberItem) lhs;
		MemberItem another = (MemberItem) rhs;
		
		dayDiff = (one.data - another.data);
		if (dayDiff != 0) return dayDiff;
		
		// On equal days, an empty sortKey sorts after a non-empty one. For example, "" against
		// "abc" returns 1, "abc" against "" returns -1, and two empty keys return 0.
		dayDiff = one.sortKey.length();
		nameLength = another.sortKey.length();
		
		if (dayDiff == 0) {
			return nameLength == 0 ? 0 : 1;
		} else {
			return nameLength == 0 ? -1 : one.sortKey.compareTo(another.sortKey);
		}
	}

}
