package com.cytanix.app.wallet.bank;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.R;

/** The next button answers taps once the card number has its first twelve digits. */
class BankCardNumberWatcher implements TextWatcher {

	private final WalletAddBankCardPreActivity activity;

	BankCardNumberWatcher(WalletAddBankCardPreActivity activity) {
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
		boolean ready = s.toString().trim().length() >= 12;
		activity.findViewById(R.id.next_btn).setEnabled(ready);
		activity.findViewById(R.id.next_btn).setOnClickListener(ready ? activity : null);
	}
}
