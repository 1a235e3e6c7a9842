package com.cytanix.app.login;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to requesting a verification code (instruction 65557): once sent, incoming messages are
 * watched for the code; on failure the button may be used again at once.
 */
final class SendCodeCallback extends EngineCallback {

	final LoginForgetPwdActivity activity;

	SendCodeCallback(LoginForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.registerSmsObserver();
		} else {
			activity.resetCodeButton();
		}
	}
}
