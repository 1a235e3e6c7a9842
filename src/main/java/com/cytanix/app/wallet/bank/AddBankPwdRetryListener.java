package com.cytanix.app.wallet.bank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Retry" after a refused pay password: the screen closes so the password can be typed again. */
class AddBankPwdRetryListener implements View.OnClickListener {

	private final WalletAddBankActivity activity;
	private final ConfirmDialog dialog;

	AddBankPwdRetryListener(WalletAddBankActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
