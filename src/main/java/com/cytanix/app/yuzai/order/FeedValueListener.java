/*
 * Listener passed into the adapter's image loader constructor; whatever key it receives, it only
 * makes the adapter rebuild its rows so newly loaded data shows.
 */
package com.cytanix.app.yuzai.order;

import com.cytanix.util.yuyou.LongCallback;

final class FeedValueListener implements LongCallback {
	
	final FeedRecordAdapter adapter;
	final YuzaiFeedRecordFragment fragment;
	
	FeedValueListener(FeedRecordAdapter adapter, YuzaiFeedRecordFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
