/*
 * Thumbnail callback for the adapter's image loader: each received key just redraws the list,
 * ignoring both the key and the held activity.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.util.yuyou.LongCallback;

@SuppressWarnings("unused")
final class NotifyCallback implements LongCallback {

	final CategoryAdapter adapter;
	final HaoyouCategoryDetailActivity activity;

	NotifyCallback(CategoryAdapter adapter, HaoyouCategoryDetailActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
