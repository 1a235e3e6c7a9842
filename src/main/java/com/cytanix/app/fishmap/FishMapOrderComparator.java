/*
 * Orders LocalMap entries by status2 ascending; the raw Comparator casts both arguments, so any
 * other element type throws ClassCastException.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.struct.record2.LocalMap;

import java.util.Comparator;

/**
 * 比较器
 */
final class FishMapOrderComparator implements Comparator {
	
	final FishMapPackActivity activity;
	
	FishMapOrderComparator(FishMapPackActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		long o1 = ((LocalMap) lhs).status2;
		long o2 = ((LocalMap) rhs).status2;
		return o1 > o2 ? 1 : o1 < o2 ? -1 : 0;
	}

}
