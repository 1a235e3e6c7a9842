package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the account query of the main screen: the figures are shown. */
class WeelMainAccountCallback extends EngineCallback {

	private final WeelMainActivity activity;

	WeelMainAccountCallback(WeelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.showInfo(data);
	}
}
