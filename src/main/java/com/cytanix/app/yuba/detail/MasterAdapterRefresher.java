/*
 * Callback for the adapter's avatar loader; whenever any key arrives it redraws the whole grid and
 * ignores which key it was.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

final class MasterAdapterRefresher implements LongCallback {
	
	final YubaMasterAdapter adapter;
	final YubaMasterDetailActivity activity;
	
	MasterAdapterRefresher(YubaMasterAdapter adapter, YubaMasterDetailActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
