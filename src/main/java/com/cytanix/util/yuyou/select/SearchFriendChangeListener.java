/*
 * A LongCallback registered through listenThumbHead. Every key it receives, whatever its value,
 * makes SearchFriendAdapter redraw its rows with notifyDataSetChanged.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchFriendChangeListener implements LongCallback {

	final SearchFriendAdapter adapter;
	final SearchFriendFragment fragment;
	
	SearchFriendChangeListener(SearchFriendAdapter adapter, SearchFriendFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long result) {
		this.adapter.notifyDataSetChanged();
	}
	
}
