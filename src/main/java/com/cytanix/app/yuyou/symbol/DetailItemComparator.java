/*
 * Orders Counter items by red and then by green. For red 2, green 5 against red 2, green 3, it
 * returns 2.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.yuyou.fish.Counter;

import java.util.Comparator;

/**
 * 先按 red 再按 green 升序排序
 */
final class DetailItemComparator implements Comparator{
	
	final YuyouSymbolShowDetailActivity activity;
	private int diff;
	
	DetailItemComparator(YuyouSymbolShowDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		Counter item1 = (Counter)lhs;
		Counter item2 = (Counter)rhs;
		// The result is kept in the diff field, so green is read only when the red values are
		// equal.
		if((diff = item1.red - item2.red) == 0){
			diff = item1.green - item2.green;
		}
		return diff;
	}
}
