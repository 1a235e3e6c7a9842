package com.cytanix.app.wallet.safemanager;

import android.text.Editable;
import android.text.TextWatcher;

/** The next button answers taps once a code is typed. */
class CodeTextWatcher implements TextWatcher {

	private final WalletForgetPwdActivity activity;

	CodeTextWatcher(WalletForgetPwdActivity activity) {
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
		boolean typed = s.toString().trim().length() > 0;
		activity.nextBtn.setEnabled(typed);
		activity.nextBtn.setOnClickListener(typed ? activity : null);
	}
}
