package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to confirming a web login (instruction 65591): the screen closes once the server
 * accepts it.
 */
final class LoginWebCallback extends EngineCallback {

	final LoginForWebActivity activity;

	LoginWebCallback(LoginForWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.finish();
		}
	}
}
