package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of taking back the fish: a done request says so in a dialog. */
class WeelMainRecycleCallback extends EngineCallback {

	private final WeelMainActivity activity;

	WeelMainRecycleCallback(WeelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		activity.showMessage("回收成功");
	}
}
