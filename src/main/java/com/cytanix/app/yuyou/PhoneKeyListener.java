package com.cytanix.app.yuyou;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the parent phone field: only the digits 0 to 9 are typed, with the phone
 * keypad.
 */
final class PhoneKeyListener extends NumberKeyListener {

	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	final EditClearActivity activity;

	PhoneKeyListener(EditClearActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
