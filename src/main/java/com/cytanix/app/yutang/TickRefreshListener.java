/*
 * Callback given to the image loader; whatever code arrives, it rebinds every row through
 * notifyDataSetChanged.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class TickRefreshListener implements LongCallback {

	final YutangPackAdapter adapter;
	
	TickRefreshListener(YutangPackAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long code) {
		this.adapter.notifyDataSetChanged();
	}
	
}
