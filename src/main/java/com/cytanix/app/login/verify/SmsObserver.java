package com.cytanix.app.login.verify;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the verification code from a newly received message into the account protection screen.
 */
final class SmsObserver extends ContentObserver {

	final AccountProtectActivity activity;

	SmsObserver(AccountProtectActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.readSmsCode();
	}
}
