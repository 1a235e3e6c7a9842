package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Certify" in the real-name dialog: the certification opens. */
class RealNameConfirmListener implements View.OnClickListener {

	private final WalletBankCardListActivity activity;
	private final ConfirmDialog dialog;

	RealNameConfirmListener(WalletBankCardListActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		WalletApi.startRealNameCert(activity);
	}
}
