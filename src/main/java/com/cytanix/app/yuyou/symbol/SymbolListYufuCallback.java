/*
 * Runs when the pull adapter's data load completes. It redraws the adapter and, on the first
 * completion only, calls refresh with no pulled view.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.util.yuyou.VoidCallback;

final class SymbolListYufuCallback implements VoidCallback {

	final YuyouSymbolListActivity.YufuPullAdapter adapter;
	final YuyouSymbolListActivity activity;

	SymbolListYufuCallback(YuyouSymbolListActivity.YufuPullAdapter adapter, YuyouSymbolListActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();

		// dataLoaded lets refresh(null) run at most once per adapter; every later completion only
		// redraws.
		if (!adapter.dataLoaded) {
			adapter.dataLoaded = true;
			adapter.activity.refresh(null);
		}
	}

}
