/*
 * Refreshes the data manager of the activity's pull adapter whenever a key is reported, whatever
 * value it has.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.util.yuyou.LongCallback;

final class SymbolListPullCallback implements LongCallback {

	final YuyouSymbolListActivity activity;

	SymbolListPullCallback(YuyouSymbolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		activity.pullAdapter.dataManager.refresh();
	}

}
