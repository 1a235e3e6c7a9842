package com.cytanix.app.friend.symbol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the wall query: the symbols pasted (tag 651, one map each) replace the grid; none shows the empty view. */
final class ShowSymbolsCallback extends EngineCallback {

	private final FriendSymbolShowActivity activity;

	ShowSymbolsCallback(FriendSymbolShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.pullRefresh.onPullDownRefreshComplete();
		activity.pullRefresh.onPullUpRefreshComplete();
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0 && data != null) {
			activity.adapter.setItems(data.getList_CytanixMap(651));
		}
		activity.setEmptyVisible(activity.adapter.getCount() == 0);
	}
}
