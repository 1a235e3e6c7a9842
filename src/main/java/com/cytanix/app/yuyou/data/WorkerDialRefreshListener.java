/*
 * Turns each image loader key callback into a refresh request on the dial adapter, ignoring the
 * key value.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

final class WorkerDialRefreshListener implements LongCallback {
	
	final WorkerDialAdapter adapter;
	
	WorkerDialRefreshListener(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.requestRefresh();
	}
	
}
