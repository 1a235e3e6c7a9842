/*
 * Callback handed to the EntityIndex that BuddhaListAdapter builds; when the index reports
 * completion, it redraws the list from the adapter's sections.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.util.yuyou.VoidCallback;

final class BuddhaDataListener implements VoidCallback {
	
	final BuddhaListAdapter adapter;
	
	final WoodFishAllBuddhaActivity activity; 

	BuddhaDataListener(BuddhaListAdapter adapter, WoodFishAllBuddhaActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
