/*
 * Sorts select items ascending by pinyin with String.compareTo, so uppercase sorts before
 * lowercase; a null pinyin or a non-item argument would throw.
 */
package com.cytanix.app.facework.select;

import java.util.Comparator;

final class MultiAdapterComparator implements Comparator {

	final FaceworkSelectMultiAdapter adapter;
	
	MultiAdapterComparator(FaceworkSelectMultiAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		FaceworkSelectItem item1 = (FaceworkSelectItem) o1;
		FaceworkSelectItem item2 = (FaceworkSelectItem) o2;
		return item1.pinyin.compareTo(item2.pinyin);
	}

}
