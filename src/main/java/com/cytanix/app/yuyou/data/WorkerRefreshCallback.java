package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

/**
 * On any key, the adapter reloads its data; the key value is ignored.
 */
final class WorkerRefreshCallback implements LongCallback {
	
	final SearchResultAdapter adapter;
	
	final SearchWorkerFragment fragment;
	
	WorkerRefreshCallback(SearchResultAdapter adapter, SearchWorkerFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.requestRefresh();
	}

}
