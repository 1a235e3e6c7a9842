/*
 * Replaces the shown rows with those execute just read, empties the pending list and redraws; it
 * runs on the fetch helper's handler.
 */
package com.cytanix.app.yuqun.list;

final class RecommendListUpdater implements Runnable {

	final RecommendAdapter adapter;
	
	RecommendListUpdater(RecommendAdapter adapter) {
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
