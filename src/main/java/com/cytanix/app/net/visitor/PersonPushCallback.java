package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The user's net info (NetRequest.requestInfo) sets the counts on the tabs. Protocol choice: the
 * push count under 662, the golden and silver harvests under 712 and 698 (the count, gold and byte
 * tags of the back-street requests).
 */
final class PersonPushCallback extends EngineCallback {

	final FishNetPersonVisitorActivity activity;

	PersonPushCallback(FishNetPersonVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.mPushTv.setText(String.valueOf(data.getLong(662)));
		activity.mHarvestGoldenTv.setText(String.valueOf(data.getLong(712)));
		activity.mHarvestSilverTv.setText(String.valueOf(data.getLong(698)));
	}
}
