package com.cytanix.app.friend.symbol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the symbol query with one friend: the score (tag 698) and the level (tag 739) fill the detail. */
final class DetailSubmitCallback extends EngineCallback {

	private final FriendSymbolDetailActivity activity;

	DetailSubmitCallback(FriendSymbolDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.pullRefresh.onPullDownRefreshComplete();
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.currentValue = (int) data.getLong(698);
		activity.symbolLevel = (int) data.getLong(739);
		activity.updateSymbolInfo();
	}
}
