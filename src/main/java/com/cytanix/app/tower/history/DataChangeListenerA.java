/*
 * Redraws the history list whenever the loader it is given reports a key; the key value itself is
 * ignored.
 */
package com.cytanix.app.tower.history;

import com.cytanix.util.yuyou.LongCallback;

final class DataChangeListenerA implements LongCallback {
	final TowerHistoryAdapter adapter;

	DataChangeListenerA(TowerHistoryAdapter a) {
		adapter = a;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
