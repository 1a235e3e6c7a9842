/*
 * Refreshes the bid list when the image loader reports a loaded key. Whatever key arrives, the
 * whole adapter is told that its data changed.
 */
package com.cytanix.app.yuzai.group;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback{
	
	final BidListAdapter adapter;
	final YuzaiBidSelectActivity activity;

	AdapterRefreshListener(BidListAdapter adapter, YuzaiBidSelectActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		this.adapter.notifyDataSetChanged();
	}
}
