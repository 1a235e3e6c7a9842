package com.cytanix.app.yuquan.rank;

import java.util.Comparator;

/**
 * 排行类型比较器
 */
final class IntegerComparator implements Comparator {
	
	/**
	 * Sorts Integer values ascending; both arguments must be Integer.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		Integer intObject1 = (Integer) object1;
		Integer intObject2 = (Integer) object2;
		return (intObject1 - intObject2);
	}
	
}
