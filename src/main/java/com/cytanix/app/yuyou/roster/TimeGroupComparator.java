/*
 * Sorts CachedEntry rows inside one time group: higher level, the last-activity seconds, first,
 * then by tag.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class TimeGroupComparator implements Comparator<CachedEntry> {
	
	final TimedMemberLoader context;

	TimeGroupComparator(TimedMemberLoader context) {
		super();
		this.context = context;
	}
	
	private int timeDiff;
	
	@Override
	public int compare(CachedEntry lhs, CachedEntry rhs) {
		// Levels 200 and 100 give 100 - 200 < 0 when lhs is 200, so the more recent entry goes
		// first.
		timeDiff = rhs.level - lhs.level;
		if (timeDiff != 0)
			return timeDiff;
		return lhs.tag.compareTo(rhs.tag);
	}
}
