/*
 * Rebuilds the visitor list whenever the loader reports a key, so rows waiting on names or images
 * bind again.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class VisitorListDataListener implements LongCallback {
	
	final VisitorListAdapter adapter;
	
	VisitorListDataListener(VisitorListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
