/*
 * Called by EntityListLoader when its data changes: it redraws the shop list and tells the
 * activity to show the empty view when the adapter's items list has no entries.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.VoidCallback;

final class ShopDataChangedCallback implements VoidCallback {
	
	final ShopListAdapter adapter;
	final YuzhuangActivity activity;

    ShopDataChangedCallback(ShopListAdapter shopListAdapter, YuzhuangActivity context) {
		adapter = shopListAdapter;
		activity = context;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
		activity.showEmptyView(adapter.items.size() > 0 ? false : true);
	}
}
