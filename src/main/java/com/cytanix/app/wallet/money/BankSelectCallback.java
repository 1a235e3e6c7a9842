package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.BankSelectPopup;

/** The card picked for a withdrawal. */
class BankSelectCallback implements BankSelectPopup.OnBankSelectedListener {

	private final WalletWithdrawActivity activity;

	BankSelectCallback(WalletWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBankSelected(CytanixMap bank) {
		activity.selectedBankCard = bank;
		activity.bankTv.setText(BankSelectPopup.cardName(bank));
	}
}
