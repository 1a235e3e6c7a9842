/*
 * Orders YuyouRecord objects by time, highest first, and breaks ties by code, lowest first.
 * RankMerger uses this to sort friends from the highest value down.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.YuyouRecord;

import java.util.Comparator;

final class RankComparator implements Comparator{
	
	private long diff;
	final RankMerger merger;

	RankComparator(RankMerger merger) {
		this.merger = merger;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		YuyouRecord data1 = (YuyouRecord) o1;
		YuyouRecord data2 = (YuyouRecord) o2;
		// With times 5 and 8, diff is 3 and the result is 1, so the record with 8 comes first.
		diff = data2.time - data1.time;
		if (diff > 0) {
			return 1;
		} else if (diff < 0) {
			return -1;
		}
		diff = data1.code - data2.code;
		if (diff > 0) {
			return 1;
		} else if (diff < 0) {
			return -1;
		} else {
			return 0;
		}
		
	}
	
}
