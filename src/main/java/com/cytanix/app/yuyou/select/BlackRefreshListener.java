/*
 * Refresh listener on the adapter's image loader. Unlike BlackNotifyListener, each received key
 * re-runs the friend query rather than only redrawing.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class BlackRefreshListener implements LongCallback {

	final BlackAdapter adapter;
	final YuyouBlackActivity activity;
	
	BlackRefreshListener(BlackAdapter adapter, YuyouBlackActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long code) {
		adapter.listQuery.refresh();
	}
	
}
