/*
 * Reload callback for the adapter's image loader: any received key restarts the adapter's
 * RunControlHelper, the same helper created with the adapter as its ControlAction.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.util.yuyou.LongCallback;

@SuppressWarnings("unused")
final class ReloadCallback implements LongCallback {

	final CategoryAdapter adapter;
	final HaoyouCategoryDetailActivity activity;

	ReloadCallback(CategoryAdapter adapter, HaoyouCategoryDetailActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.dataManager.start();
	}
}
