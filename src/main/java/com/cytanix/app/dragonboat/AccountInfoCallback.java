package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the merchant account (engine 2314): when it holds an ad picture (tag 264) the screen
 * shows that one.
 */
class AccountInfoCallback extends EngineCallback {

	private final DragonboatPublishActivity activity;

	AccountInfoCallback(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0 && data != null && data.isContainTag(264)) {
			activity.useNetworkImage = true;
			activity.refreshAdImage();
		}
	}
}
