package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the complete button while a new password is typed.
 */
final class PasswordWatcher implements TextWatcher {

	final LoginResetPwdActivity activity;

	PasswordWatcher(LoginResetPwdActivity activity) {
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
