/*
 * Raw comparator that casts both arguments to Integer and orders them ascending by their
 * difference; getSortedRankTypes uses it to sort offsets.
 */
package com.cytanix.app.yuquan.rank;

import java.util.Comparator;

/**
 * 排行类型比较器
 */
final class IntegerComparator implements Comparator {
	
	@Override
	public int compare(Object first, Object second) {
		Integer firstValue = (Integer) first;
		Integer secondValue = (Integer) second;
		return (firstValue - secondValue);
	}
	
}
