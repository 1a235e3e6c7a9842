package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to instruction 131142: the engine's stored login data (null when there is none), which
 * decides between the login screen and a login-state check.
 */
final class EngineInfoCallback extends EngineCallback {

	final AppstartActivity activity;

	EngineInfoCallback(AppstartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.loginInfo = data;
		activity.checkLoginState();
	}
}
