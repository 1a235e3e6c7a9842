/*
 * A LongCallback used as the avatar loader's main listener. Each call ignores its value and calls
 * reload, which the adapter inherits from SearchBaseAdapter2.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchFriendMultiLoadListener implements LongCallback {

	final SearchFriendMultiAdapter adapter;
	final SearchFriendMultiFragment fragment;
	
	SearchFriendMultiLoadListener(SearchFriendMultiAdapter adapter, SearchFriendMultiFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long result) {
		this.adapter.reload();
	}
	
}
