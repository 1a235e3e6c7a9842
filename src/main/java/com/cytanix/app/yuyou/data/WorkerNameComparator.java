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
	public int compare(Object obj1, Object obj2) {
		WorkerItem item1 = (WorkerItem)obj1;
		WorkerItem item2 = (WorkerItem)obj2;
		// Collections.sort is stable, so items with equal sortKey keep their prior list order.
		return item1.alternateName.compareTo(item2.alternateName);
	}
	
}
