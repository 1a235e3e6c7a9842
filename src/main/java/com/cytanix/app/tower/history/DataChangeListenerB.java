/*
 * Same redraw as the constructor callback, but registered through listenThumbHead, so head updates
 * also refresh the whole history list.
 */
package com.cytanix.app.tower.history;

import com.cytanix.util.yuyou.LongCallback;

final class DataChangeListenerB implements LongCallback {
	final TowerHistoryAdapter adapter;

	DataChangeListenerB(TowerHistoryAdapter a) {
		adapter = a;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
