package com.cytanix.app.weel.silver;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of what can be given: the bit fish is offered for the receiver it names (739). */
class GiveListCallback extends EngineCallback {

	private final WeelSilverFriendActivity activity;

	GiveListCallback(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.showBitDialog(data.getLong(739));
	}
}
