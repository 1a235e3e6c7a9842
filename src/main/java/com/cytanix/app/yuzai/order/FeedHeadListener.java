/*
 * Listener handed to the thumbnail-head hook of the adapter's image loader; every key it receives
 * makes the adapter redraw all of its rows.
 */
package com.cytanix.app.yuzai.order;

import com.cytanix.util.yuyou.LongCallback;

final class FeedHeadListener implements LongCallback {
	
	final FeedRecordAdapter adapter;
	final YuzaiFeedRecordFragment fragment;
	
	FeedHeadListener(FeedRecordAdapter adapter, YuzaiFeedRecordFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
