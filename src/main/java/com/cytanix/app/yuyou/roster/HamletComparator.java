/*
 * Orders the hamlet items inside one group by comparing their letter strings in ascending String
 * order.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class HamletComparator implements Comparator<HamletItem> {

	final HamletList list;
	
	HamletComparator(HamletList list) {
		this.list = list;
	}
	
	@Override
	public final int compare(HamletItem lhs, HamletItem rhs) {
		return lhs.letter.compareTo(rhs.letter);
	}
}
