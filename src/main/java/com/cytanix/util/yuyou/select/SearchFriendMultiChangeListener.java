/*
 * A LongCallback registered through listenThumbHead on the multi adapter's avatar loader. Every
 * key it receives, value unused, triggers notifyDataSetChanged.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchFriendMultiChangeListener implements LongCallback {

	final SearchFriendMultiAdapter adapter;
	final SearchFriendMultiFragment fragment;
	
	SearchFriendMultiChangeListener(SearchFriendMultiAdapter adapter, SearchFriendMultiFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long result) {
		this.adapter.notifyDataSetChanged();
	}
	
}
