package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "No" in the real-name dialog: it closes. */
class RealNameCancelListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	RealNameCancelListener(WalletBankCardListActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
