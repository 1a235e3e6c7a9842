package com.cytanix.app.login;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to checking the verification code (instruction 65583): an accepted code opens the screen
 * that sets the new password, with the phone and code it sends along.
 */
final class CheckCodeCallback extends EngineCallback {

	final LoginForgetPwdActivity activity;
	final String phoneNum;
	final String checkCode;

	CheckCodeCallback(LoginForgetPwdActivity activity, String phoneNum, String checkCode) {
		this.activity = activity;
		this.phoneNum = phoneNum;
		this.checkCode = checkCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			Intent intent = new Intent(activity, LoginResetPwdActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			intent.putExtra("checkCode", checkCode);
			activity.startActivity(intent);
		}
	}
}
