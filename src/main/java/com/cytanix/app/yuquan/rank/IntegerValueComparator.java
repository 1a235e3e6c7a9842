/*
 * Raw comparator that casts both arguments to Integer and returns their difference, which puts
 * smaller values first.
 */
package com.cytanix.app.yuquan.rank;

import java.util.Comparator;

/**
 * 整数值比较器
 */
final class IntegerValueComparator implements Comparator {
	
	@Override
	public int compare(Object first, Object second) {
		Integer firstValue = (Integer) first;
		Integer secondValue = (Integer) second;
		return firstValue - secondValue;
	}
	
}
