package com.cytanix.app.weel.search;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the friend list: the friends (tag 651) fill the friends page. */
class SearchFriendsCallback extends EngineCallback {

	private final WeelSearchObjectActivity activity;

	SearchFriendsCallback(WeelSearchObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.pendingList = data.getList_CytanixMap(651);
		activity.friendAdapter.setItems(activity.pendingList);
	}
}
