/*
 * Refreshes the wrapped adapter each time a key arrives, and ignores the key value itself.
 */
package com.cytanix.app.yuxin.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshCallback implements LongCallback {
	
	final BeixinListAdapter adapter;
	
	AdapterRefreshCallback(BeixinListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
