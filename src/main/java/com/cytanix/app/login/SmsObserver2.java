package com.cytanix.app.login;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the verification code from a newly received message into the register screen.
 */
final class SmsObserver2 extends ContentObserver {

	final RegisterActivity activity;

	SmsObserver2(RegisterActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.readSmsCode();
	}
}
