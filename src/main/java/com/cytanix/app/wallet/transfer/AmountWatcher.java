package com.cytanix.app.wallet.transfer;

import android.text.Editable;
import android.text.TextWatcher;

/** The next button answers taps once an amount is typed. */
class AmountWatcher implements TextWatcher {

	private final WalletTransferActivity activity;

	AmountWatcher(WalletTransferActivity activity) {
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
		activity.nextButton.setEnabled(typed);
		activity.nextButton.setOnClickListener(typed ? activity : null);
	}
}
