package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Yes" to giving up the binding: the screen closes. */
class AddBankGiveUpConfirmListener implements View.OnClickListener {

	private final WalletAddBankActivity activity;
	private final ConfirmDialog dialog;

	AddBankGiveUpConfirmListener(WalletAddBankActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
