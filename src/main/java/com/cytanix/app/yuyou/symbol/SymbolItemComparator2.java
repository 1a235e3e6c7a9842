/*
 * Uses the same red-then-green order as the detail comparator, for sorting in
 * SymbolShowAdapter.setItems. For red 1 against red 3, it returns -2 without reading green.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.yuyou.fish.Counter;

import java.util.Comparator;

/**
 * 先按 red 再按 green 升序排序
 */
final class SymbolItemComparator2 implements Comparator{
	
	final SymbolShowAdapter adapter;
	private int diff;
	
	SymbolItemComparator2(SymbolShowAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		Counter loco1 = (Counter)lhs;
		Counter loco2 = (Counter)rhs;
		if((diff = loco1.red - loco2.red) == 0){
			diff = loco1.green - loco2.green;
		}
		return diff;
	}
}
