/*
 * Runnable posted by SearchBaseAdapter2.execute. On the handler's thread it empties the adapter's
 * items, lets the subclass react, clears the list it was given and redraws the list view.
 */
package com.cytanix.util.yuyou.select;

import java.util.ArrayList;

final class SearchBaseRefreshTask implements Runnable {
	final SearchBaseAdapter2 adapter;
	final ArrayList list;
	SearchBaseRefreshTask(SearchBaseAdapter2 adapter, ArrayList list) {
		this.adapter = adapter;
		this.list = list;
	}
	@Override
	public final void run() {
		// 在主线程进行设置
		adapter.items.clear();	// 清空原数据
		adapter.onItemsUpdated();	// 要在items clear后
		// 而下面的代码和execute所执行的代码是异步进行的
		list.clear();
		adapter.notifyDataSetChanged();
	}
}
