package com.cytanix.app.login;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to checking the register code (instruction 65538): an accepted code opens the screen that
 * sets the password, with the area code, phone and code it registers with.
 */
final class RegisterCallback extends EngineCallback {

	final RegisterActivity activity;
	final String checkCode;

	RegisterCallback(RegisterActivity activity, String checkCode) {
		this.activity = activity;
		this.checkCode = checkCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			Intent intent = new Intent(activity, RegisterSetPwdActivity.class);
			intent.putExtra("areaCode", activity.areaCode);
			intent.putExtra("phoneNum", activity.phone);
			intent.putExtra("checkCode", checkCode);
			activity.startActivity(intent);
		}
	}
}
