package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to setting the new password (instruction 65580): once set, the forgotten-password screen
 * is told to close and this screen closes too.
 */
final class ResetPwdCallback extends EngineCallback {

	final LoginResetPwdActivity activity;

	ResetPwdCallback(LoginResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.sendCloseBroadcast();
			activity.finish();
		}
	}
}
