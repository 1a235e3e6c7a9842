/*
 * A LongCallback given to the avatar loader as its main listener. Each call ignores its value and
 * refreshes the adapter's FriendSelector, whose completion callback later redraws the list.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchFriendCountListener implements LongCallback {

	final SearchFriendAdapter adapter;
	final SearchFriendFragment fragment;
	
	SearchFriendCountListener(SearchFriendAdapter adapter, SearchFriendFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long result) {
		this.adapter.dataLoader.refresh();
	}
	
}
