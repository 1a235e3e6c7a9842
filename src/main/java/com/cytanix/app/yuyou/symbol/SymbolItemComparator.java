/*
 * Orders Counter items by red ascending, then by green when red ties; for example (76,3) sorts
 * before (76,5), which sorts before (77,0).
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.yuyou.fish.Counter;

import java.util.Comparator;

final class SymbolItemComparator implements Comparator<Object> {

	final YuyouSymbolShowSumActivity activity;
	
	private int diff;
	
	SymbolItemComparator(YuyouSymbolShowSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Counter l = (Counter) lhs;
		Counter r = (Counter) rhs;
		diff = l.red - r.red;
		return diff == 0 ? (l.green - r.green) : diff;
	}
	
}
