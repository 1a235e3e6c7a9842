/*
 * Swaps the rows built by execute into the shown list, clears the pending list for the next load,
 * then notifies the ListView.
 */
package com.cytanix.app.nfacework.dropdown.info;

/**
 * 列表更新事件
 */
final class ListUpdateRunnable implements Runnable {

	final ChatInfoAdapter adapter;
	
	ListUpdateRunnable(ChatInfoAdapter adapter) {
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
