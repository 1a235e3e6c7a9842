package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the complete button of the register screen while a password is typed.
 */
final class PasswordWatcher2 implements TextWatcher {

	final RegisterSetPwdActivity activity;

	PasswordWatcher2(RegisterSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.completeButton.setEnabled(s.toString().trim().length() > 0);
	}
}
