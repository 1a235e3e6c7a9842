/*
 * Redraws the whole shop list whenever the view loader reports a loaded code; the code itself is
 * not used to pick a row.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class ShopLoadCallback implements LongCallback {
	
	final ShopListAdapter adapter;
	final YuzhuangActivity activity;

    ShopLoadCallback(ShopListAdapter shopListAdapter, YuzhuangActivity context) {
		adapter = shopListAdapter;
		activity = context;
	}


	@Override
	public final void onKeyReceived(long code) {
		adapter.notifyDataSetChanged();
	}
}
