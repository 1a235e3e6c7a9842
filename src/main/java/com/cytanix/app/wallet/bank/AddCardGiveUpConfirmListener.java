package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Yes" to giving up the binding: the screen closes. */
class AddCardGiveUpConfirmListener implements View.OnClickListener {

	private final WalletAddBankCardPreActivity activity;
	private final ConfirmDialog dialog;

	AddCardGiveUpConfirmListener(WalletAddBankCardPreActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
