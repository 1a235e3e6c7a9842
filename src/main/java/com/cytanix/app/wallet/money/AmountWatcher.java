package com.cytanix.app.wallet.money;

import android.text.Editable;
import android.text.TextWatcher;

/** The withdraw button answers taps once an amount is typed. */
class AmountWatcher implements TextWatcher {

	private final WalletWithdrawActivity activity;

	AmountWatcher(WalletWithdrawActivity activity) {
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
