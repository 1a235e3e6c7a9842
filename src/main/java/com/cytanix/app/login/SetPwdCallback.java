package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to registering with the nickname and password (instruction 65539): once registered, a
 * visitor's account is turned into this one, anyone else logs in with the new phone account.
 */
final class SetPwdCallback extends EngineCallback {

	final RegisterSetPwdActivity activity;

	SetPwdCallback(RegisterSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.onVisitorAction();
		}
	}
}
