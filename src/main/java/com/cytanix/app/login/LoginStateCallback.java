package com.cytanix.app.login;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.MainBaseActivity;

/**
 * Reply to the login-state check (engine command 1075) for the stored account: result 0 opens the
 * main screen, anything else the login screen. With finish set, the calling screen closes.
 */
final class LoginStateCallback extends EngineCallback {

	final Activity activity;
	final boolean finish;

	LoginStateCallback(Activity activity, boolean finish) {
		this.activity = activity;
		this.finish = finish;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		Intent intent = new Intent(activity, what == 0 ? MainBaseActivity.class : LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}
}
