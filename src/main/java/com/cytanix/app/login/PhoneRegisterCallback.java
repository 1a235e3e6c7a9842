package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to logging in with the newly registered phone account (instruction 65541): logged in, the
 * home screen opens (no inviter); otherwise the login screen, where the user can try again.
 */
final class PhoneRegisterCallback extends EngineCallback {

	final RegisterSetPwdActivity activity;

	PhoneRegisterCallback(RegisterSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.openHome(0L);
		} else {
			activity.goToLogin();
		}
	}
}
