package com.cytanix.app.setup.security;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to changing the password (instruction 65555): once accepted, the screen says so and closes. */
final class PasswordSubmitCallback extends EngineCallback {

	final SetupPasswordActivity activity;

	PasswordSubmitCallback(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("密码修改成功");
			activity.finish();
		}
	}
}
