package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to turning the visitor account into the registered one (instruction 65542): then the user
 * logs in with the new phone account.
 */
final class VisitorRegisterCallback extends EngineCallback {

	final RegisterSetPwdActivity activity;

	VisitorRegisterCallback(RegisterSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.registerByPhone();
		}
	}
}
