package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the logout check (instruction 65546) sent when the start screen opens with "logout":
 * then the stored login data is read as on a normal start.
 */
final class LogoutCheckCallback extends EngineCallback {

	final AppstartActivity activity;

	LogoutCheckCallback(AppstartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.loadEngineData();
	}
}
