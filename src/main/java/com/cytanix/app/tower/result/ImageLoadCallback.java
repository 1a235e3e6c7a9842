/*
 * Passed to the YuyouViewLoader constructor; every key it receives makes PlayerResultAdapter
 * rebind its visible rows.
 */
package com.cytanix.app.tower.result;

import com.cytanix.util.yuyou.LongCallback;

final class ImageLoadCallback implements LongCallback {
	
	final PlayerResultAdapter adapter;

	ImageLoadCallback(PlayerResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long lKey) {
		adapter.notifyDataSetChanged();
	}
}
