package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to logging the web session out (instruction 65593): the screen closes once the server
 * accepts it.
 */
final class LogoutWebCallback extends EngineCallback {

	final LoginForWebActivity activity;

	LogoutWebCallback(LoginForWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.finish();
		}
	}
}
