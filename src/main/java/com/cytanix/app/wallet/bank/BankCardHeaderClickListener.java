package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.R;

/** The header of the card list adds a card, as the add button does. */
class BankCardHeaderClickListener implements View.OnClickListener {

	private final WalletBankCardListActivity activity;

	BankCardHeaderClickListener(WalletBankCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.findViewById(R.id.add_btn));
	}
}
