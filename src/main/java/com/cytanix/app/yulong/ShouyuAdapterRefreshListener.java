/*
 * Callback handed to the adapter's image loader. Each key it receives makes the whole adapter
 * notify a data change and rebind its cells.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.yuyou.LongCallback;

final class ShouyuAdapterRefreshListener implements LongCallback {
	final YulongShouyuAdapter adapter;

	ShouyuAdapterRefreshListener(YulongShouyuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
