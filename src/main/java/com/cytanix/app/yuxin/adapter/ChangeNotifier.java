/*
 * Callback that ignores the long value it receives and only asks the adapter to refresh its rows.
 */
package com.cytanix.app.yuxin.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class ChangeNotifier implements LongCallback {

	final BeixinListAdapter adapter;
	
	ChangeNotifier(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long value) {
		this.adapter.notifyDataSetChanged();
	}
	
}
