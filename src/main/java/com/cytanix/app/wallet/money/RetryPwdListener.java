package com.cytanix.app.wallet.money;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Retry" in the wrong-password dialog: the digits are cleared for a new try. */
class RetryPwdListener implements View.OnClickListener {

	private final WalletChargePwdActivity activity;
	private final ConfirmDialog dialog;

	RetryPwdListener(WalletChargePwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.clearInput();
	}
}
