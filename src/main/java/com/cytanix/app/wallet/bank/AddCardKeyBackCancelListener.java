package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "No" to giving up the binding: the dialog closes. */
class AddCardKeyBackCancelListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	AddCardKeyBackCancelListener(WalletAddBankCardPreActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
