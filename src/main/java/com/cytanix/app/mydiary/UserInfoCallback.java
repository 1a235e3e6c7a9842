package com.cytanix.app.mydiary;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the diary owner's info: once it is known, the owner's fish are asked for. */
class UserInfoCallback extends EngineCallback {

	private final MyDiaryMainActivity activity;

	UserInfoCallback(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		activity.loadFishInfo();
	}
}
