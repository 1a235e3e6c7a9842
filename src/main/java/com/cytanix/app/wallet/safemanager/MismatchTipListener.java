package com.cytanix.app.wallet.safemanager;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The two passwords differed (before adding a card): both are typed again. */
class MismatchTipListener implements View.OnClickListener {

	private final WalletSetPwdActivity activity;
	private final ConfirmDialog dialog;

	MismatchTipListener(WalletSetPwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RetryPwdListener.restart(activity);
	}
}
