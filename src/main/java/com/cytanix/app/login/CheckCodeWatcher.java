package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the next button while a verification code is typed.
 */
final class CheckCodeWatcher implements TextWatcher {

	private final Button nextButton;

	CheckCodeWatcher(LoginForgetPwdActivity activity) {
		this.nextButton = activity.nextButton;
	}

	CheckCodeWatcher(RegisterActivity activity) {
		this.nextButton = activity.nextButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		nextButton.setEnabled(s.toString().trim().length() > 0);
	}
}
