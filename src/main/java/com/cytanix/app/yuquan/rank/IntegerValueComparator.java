package com.cytanix.app.yuquan.rank;

import java.util.Comparator;

/**
 * 整数值比较器
 */
final class IntegerValueComparator implements Comparator {
	
	@Override
	public int compare(Object arg0, Object arg1) {
		// Ascending order of Integer values; any other argument type fails the cast.
		Integer value0 = (Integer) arg0;
		Integer value1 = (Integer) arg1;
		return value0 - value1;
	}
	
}
