package com.cytanix.app.forgetPwd;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the verification code from a newly received message into the reset step.
 */
final class SmsObserver extends ContentObserver {

	final ForgetPwd1stFragment fragment;

	SmsObserver(ForgetPwd1stFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		fragment.readSmsCode();
	}
}
