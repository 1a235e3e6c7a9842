package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the assets list of type 2: the tiles with news are listed under -30457 by the same
 * values that a tile click sends to clear them (8322 bit, 8320 safe, 8321 salt, 8242 harvest,
 * 8243 seal); their flags are raised and the dots shown.
 */
class WeelMainRedPointCallback extends EngineCallback {

	private final WeelMainActivity activity;

	WeelMainRedPointCallback(WeelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList codes = data.getList_Long(-30457);
		if (codes == null) {
			return;
		}
		BaseApp app = activity.mApplication;
		for (int i = 0; i < codes.size(); i++) {
			long code = ((Long) codes.get(i)).longValue();
			if (code == 8322L) {
				app.bitRedPoint = true;
			} else if (code == 8320L) {
				app.safeRedPoint = true;
			} else if (code == 8321L) {
				app.saltRedPoint = true;
			} else if (code == 8242L) {
				app.havstRedPoint = true;
			} else if (code == 8243L) {
				app.sealRedPoint = true;
			}
		}
		activity.refreshRedDots();
	}
}
