/*
 * Callback registered through listenThumbHead. Whatever key it receives, it simply redraws the
 * entity list.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchEntityChangeListener implements LongCallback {
	
	final SearchEntityAdapter adapter;
	final SearchEntityFragment fragment;

	SearchEntityChangeListener(SearchEntityAdapter adapter, SearchEntityFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
