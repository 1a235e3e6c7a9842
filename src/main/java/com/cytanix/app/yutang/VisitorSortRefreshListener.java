/*
 * Rebinds the sort list each time the loader reports a key; the key value is unused.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class VisitorSortRefreshListener implements LongCallback {
	private final VisitorSortAdapter adapter;

	VisitorSortRefreshListener(VisitorSortAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long type) {
		adapter.notifyDataSetChanged();
	}
}
