package com.cytanix.app.regist;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the verification code from a newly received message into the register step.
 */
final class SmsObserver extends ContentObserver {

	final Regist1stFragment fragment;

	SmsObserver(Regist1stFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		Regist1stFragment.fillCheckCodeFromSms(fragment);
	}
}
