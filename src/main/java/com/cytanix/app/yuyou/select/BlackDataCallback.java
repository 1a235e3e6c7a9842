/*
 * Callback handed to the adapter's friend query. When the query completes, it makes the adapter
 * redraw its rows.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.util.yuyou.VoidCallback;

final class BlackDataCallback implements VoidCallback {

	final BlackAdapter adapter;
	final YuyouBlackActivity activity;
	
	BlackDataCallback(BlackAdapter adapter, YuyouBlackActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}
	
}
