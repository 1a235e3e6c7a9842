package com.cytanix.app.weel.silver;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a give: done, the picker closes with OK. */
class GiveCallback extends EngineCallback {

	private final WeelSilverFriendActivity activity;

	GiveCallback(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		activity.toast("赠送成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
