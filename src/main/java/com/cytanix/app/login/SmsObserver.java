package com.cytanix.app.login;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the verification code from a newly received message into the code field.
 */
final class SmsObserver extends ContentObserver {

	final LoginForgetPwdActivity activity;

	SmsObserver(LoginForgetPwdActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.readSmsCode();
	}
}
