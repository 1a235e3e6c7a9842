/*
 * Registered through listenThumbHead; every key it receives just makes PlayerResultAdapter redraw
 * its rows.
 */
package com.cytanix.app.tower.result;

import com.cytanix.util.yuyou.LongCallback;

final class DataChangeCallback implements LongCallback {
	
	final PlayerResultAdapter adapter;

	DataChangeCallback(PlayerResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long lCode) {
		adapter.notifyDataSetChanged();
	}
}
