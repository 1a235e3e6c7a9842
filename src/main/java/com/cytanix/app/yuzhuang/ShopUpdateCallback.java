/*
 * Registered through listenThumbHead; each reported key redraws every visible shop row, whichever
 * key it is.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class ShopUpdateCallback implements LongCallback {
	
	final ShopListAdapter adapter;
	final YuzhuangActivity activity;

    ShopUpdateCallback(ShopListAdapter shopListAdapter, YuzhuangActivity context) {
		adapter = shopListAdapter;
		activity = context;
	}


	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
