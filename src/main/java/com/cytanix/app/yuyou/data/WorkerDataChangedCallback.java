package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

/**
 * On any key, the adapter only redraws the data it already holds; the key is ignored.
 */
final class WorkerDataChangedCallback implements LongCallback {
	
	final SearchResultAdapter adapter;
	
	final SearchWorkerFragment fragment;
	
	WorkerDataChangedCallback(SearchResultAdapter adapter, SearchWorkerFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
