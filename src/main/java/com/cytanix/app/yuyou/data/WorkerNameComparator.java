/*
 * Orders WorkerItems by alternateName in String natural order, which is case-sensitive; only the
 * two items are read.
 */
package com.cytanix.app.yuyou.data;

import java.util.Comparator;

/**
 * 通讯录人员姓名排序器
 */
final class WorkerNameComparator implements Comparator {
	
	final WorkerBookLoader loader;
	
	WorkerNameComparator(WorkerBookLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		WorkerItem item1 = (WorkerItem)lhs;
		WorkerItem item2 = (WorkerItem)rhs;
		return item1.alternateName.compareTo(item2.alternateName);
	}
	
}
