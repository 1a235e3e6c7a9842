/*
 * Posted on the helper's handler after a load: it replaces the displayed items with the loaded
 * ones, empties the loaded list and redraws.
 */
package com.cytanix.app.yuqun.list;

final class UpdateListRunnable implements Runnable {

	final YushengListAdapter adapter;

	UpdateListRunnable(YushengListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.displayItems.clear();
		adapter.displayItems.addAll(adapter.loadedItems);
		adapter.loadedItems.clear();
		adapter.notifyDataSetChanged();
	}
}
