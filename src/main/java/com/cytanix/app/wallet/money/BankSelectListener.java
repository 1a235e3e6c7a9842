package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.BankSelectPopup;

/** The card picked for a top-up: its bank code (5153), short name (5169) and shown name. */
class BankSelectListener implements BankSelectPopup.OnBankSelectedListener {

	private final WalletChargeActivity activity;

	BankSelectListener(WalletChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBankSelected(CytanixMap bank) {
		choose(activity, bank);
	}

	static void choose(WalletChargeActivity activity, CytanixMap bank) {
		activity.selectedBankCode = bank.getString(5153);
		activity.selectedBankAlias = bank.getString(5169);
		activity.bankTv.setText(BankSelectPopup.cardName(bank));
	}
}
