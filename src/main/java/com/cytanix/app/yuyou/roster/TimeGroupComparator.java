package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * Most recent first: larger level sorts earlier, and ties fall back to tag order.
 */
final class TimeGroupComparator implements Comparator<CachedEntry> {
	
	final TimedMemberLoader context;

	TimeGroupComparator(TimedMemberLoader context) {
		super();
		this.context = context;
	}
	
	private int timeDiff;
	
	@Override
	public int compare(CachedEntry object1, CachedEntry object2) {
		// Differences of second timestamps stay well within int range.
		timeDiff = object2.level - object1.level;
		if (timeDiff != 0)
			return timeDiff;
		return object1.tag.compareTo(object2.tag);
	}
}
