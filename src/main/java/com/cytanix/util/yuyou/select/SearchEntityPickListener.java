/*
 * Callback passed to the avatar loader's constructor. On any reported key, it refreshes the whole
 * contact data source.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class SearchEntityPickListener implements LongCallback {
	
	final SearchEntityAdapter adapter;
	final SearchEntityFragment fragment;

	SearchEntityPickListener(SearchEntityAdapter adapter, SearchEntityFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.dataSource.refresh();
	}
	
}
