/*
 * Moves the freshly built tempItems into the adapter's shown items, empties tempItems and redraws;
 * execute posts it once each load finishes.
 */
package com.cytanix.app.yuyou.list;

class UpdateItemsTask implements Runnable {

	final SelectRecommendAdapter adapter;
	
	UpdateItemsTask(SelectRecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.items.clear();
		adapter.items.addAll(adapter.tempItems);
		adapter.tempItems.clear();
		adapter.notifyDataSetChanged();
	}

}
