/*
 * Refreshes the feed list whenever the head loader reports a key, ignoring which key arrived, so
 * every visible row rebinds with the data now available.
 */
package com.cytanix.app.yuzai.order;

import com.cytanix.util.yuyou.LongCallback;

final class FeedDataObserver implements LongCallback {
	
	final FeedAdapter adapter;
	final YuzaiOrderFeedFragment fragment;

	FeedDataObserver(FeedAdapter adapter, YuzaiOrderFeedFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long pKey) {
		adapter.notifyDataSetChanged();
	}

}
