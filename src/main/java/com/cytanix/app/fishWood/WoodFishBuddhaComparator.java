package com.cytanix.app.fishWood;

import com.cytanix.util.struct.frame.Message2;

import java.util.Comparator;

/**
 * Orders items by ascending id.
 */
final class WoodFishBuddhaComparator implements Comparator<Message2> {

	final WoodFishBuddhaAdapter adapter;

	WoodFishBuddhaComparator(WoodFishBuddhaAdapter adapter) {
		this.adapter = adapter;
	}

	// entries with status -1 are sorted to the end
	@Override
	public final int compare(Message2 lhs, Message2 rhs) {
		if (lhs.status == -1 && rhs.status == -1) {
			return 0;
		} else if (lhs.status == -1) {
			return 1;
		} else if (rhs.status == -1) {
			return -1;
		} else {
			// For example, types 3 and 7 give -4, so type 3 sorts first.
			return lhs.type - rhs.type;
		}
	}

}
