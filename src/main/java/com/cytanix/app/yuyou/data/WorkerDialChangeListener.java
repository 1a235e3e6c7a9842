/*
 * Redraws the dial list whenever the image loader reports a key; the key value is ignored.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

final class WorkerDialChangeListener implements LongCallback {
	
	final WorkerDialAdapter adapter;
	
	WorkerDialChangeListener(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
