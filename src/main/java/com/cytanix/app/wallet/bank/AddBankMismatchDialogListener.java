package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The bank or card type did not match the number: the note closes. */
class AddBankMismatchDialogListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	AddBankMismatchDialogListener(WalletAddBankActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
