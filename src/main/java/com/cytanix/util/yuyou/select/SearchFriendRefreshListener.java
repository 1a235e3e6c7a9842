/*
 * A VoidCallback handed to the FriendSelector. When a load completes, it makes SearchFriendAdapter
 * redraw from its friends list.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.VoidCallback;

final class SearchFriendRefreshListener implements VoidCallback {

	final SearchFriendAdapter adapter;
	final SearchFriendFragment fragment;
	
	SearchFriendRefreshListener(SearchFriendAdapter adapter, SearchFriendFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onComplete() {
		this.adapter.notifyDataSetChanged();
	}
	
}
