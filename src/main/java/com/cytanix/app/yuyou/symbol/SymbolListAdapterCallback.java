/*
 * Redraws the activity's pull adapter whenever a key is reported, whatever value it has.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.util.yuyou.LongCallback;

final class SymbolListAdapterCallback implements LongCallback {

	final YuyouSymbolListActivity activity;

	SymbolListAdapterCallback(YuyouSymbolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		activity.pullAdapter.notifyDataSetChanged();
	}

}
