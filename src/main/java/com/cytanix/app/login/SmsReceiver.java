package com.cytanix.app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the forgotten-password screen when the reset screen reports the new password set.
 */
final class SmsReceiver extends BroadcastReceiver {

	final LoginForgetPwdActivity activity;

	SmsReceiver(LoginForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
