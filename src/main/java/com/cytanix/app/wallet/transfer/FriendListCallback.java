package com.cytanix.app.wallet.transfer;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the friend list: the friends (tag 651) fill the list, or the empty view shows. */
class FriendListCallback extends EngineCallback {

	private final WalletTransferFriendActivity activity;

	FriendListCallback(WalletTransferFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0 && data != null) {
			activity.friendAdapter.setItems(data.getList_CytanixMap(651));
		}
		activity.updateEmptyState();
	}
}
