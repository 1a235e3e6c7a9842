/*
 * Orders week records by dayOffset first, so nearer days come first, then by flag, then by
 * sortKey. WeekRecordList depends on this order to mark the first item of each day.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * 排序算法
 *
 */
final class WeekItemComparator implements Comparator<WeekRecordItem> {

	final WeekRecordList owner;

	WeekItemComparator(WeekRecordList owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(WeekRecordItem one, WeekRecordItem another) {
		if (one.dayOffset != another.dayOffset) {
			return one.dayOffset - another.dayOffset;
		} else if (one.flag != another.flag) {
			return one.flag - another.flag;
		}
		return one.sortKey.compareTo(another.sortKey);
	}
}
