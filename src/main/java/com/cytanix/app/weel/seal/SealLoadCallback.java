package com.cytanix.app.weel.seal;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of one seal's state: its weight this week (tag 698, milligrams) adds to the week's total in grams. */
class SealLoadCallback extends EngineCallback {

	private final WeelSealMainActivity activity;
	private final SealData seal;

	SealLoadCallback(WeelSealMainActivity activity, SealData seal) {
		this.activity = activity;
		this.seal = seal;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.addWeight((int) (data.getLong(698) / 1000L));
		activity.adapter.notifyDataSetChanged();
	}
}
