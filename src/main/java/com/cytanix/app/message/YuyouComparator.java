/*
 * Orders PlayerInfo objects with level 2 first, then level 1, then all other levels. Within the
 * same group, the higher rank comes first. For example, lhs rank 10 and rhs rank 30 give 20, which
 * puts rhs ahead.
 */
package com.cytanix.app.message;

import com.cytanix.app.yuyou.fish.PlayerInfo;

import java.util.Comparator;

final class YuyouComparator implements Comparator {
	
	final FishManager owner;
	
	YuyouComparator(FishManager fishManager) {
		owner = fishManager;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {

		int result = 0;

		PlayerInfo l = (PlayerInfo) lhs;
		PlayerInfo r = (PlayerInfo) rhs;
		if (l.level == 2) {
			if (r.level != 2) {
				result = -1;
				return result;
			}
		} else if (r.level == 2) {
			result = 1;
			return result;
		} else if (l.level == 1) {
			if (r.level != 1) {
				result = -1;
				return result;
			}
		} else if (r.level == 1) {
			result = 1;
			return result;
		}

		int Lresult = l.rank;
		int Rresult = r.rank;
		result = Rresult - Lresult;

		return result;
	}
}
