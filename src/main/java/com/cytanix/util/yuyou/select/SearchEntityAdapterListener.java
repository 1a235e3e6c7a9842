/*
 * Completion callback given to the ContactSelector; it redraws the entity list from the adapter's
 * current items.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.VoidCallback;

final class SearchEntityAdapterListener implements VoidCallback {
	
	final SearchEntityAdapter adapter;
	final SearchEntityFragment fragment;

	SearchEntityAdapterListener(SearchEntityAdapter adapter, SearchEntityFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}
	
}
