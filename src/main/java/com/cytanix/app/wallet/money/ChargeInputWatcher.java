package com.cytanix.app.wallet.money;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** While an amount is typed the clear icon shows and the next button answers taps. */
class ChargeInputWatcher implements TextWatcher {

	private final WalletChargeActivity activity;

	ChargeInputWatcher(WalletChargeActivity activity) {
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
		activity.clearIv.setVisibility(typed ? View.VISIBLE : View.GONE);
		activity.nextButton.setEnabled(typed);
		activity.nextButton.setOnClickListener(typed ? activity : null);
	}
}
