/*
 * Posted to the helper's handler: it replaces the adapter's items with pendingItems, empties
 * pendingItems and refreshes the list.
 */
package com.cytanix.app.yuyou.detail;

final class UpdateListRunnable implements Runnable {

	final CategoryAdapter adapter;

	UpdateListRunnable(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.items.clear();
		adapter.items.addAll(adapter.pendingItems);
		adapter.pendingItems.clear();
		adapter.notifyDataSetChanged();
	}

}
