package com.cytanix.app.wallet.safemanager;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The second new password differed from the first: it is typed again. */
class MismatchDialogListener implements View.OnClickListener {

	private final WalletSetPwdActivity activity;
	private final ConfirmDialog dialog;

	MismatchDialogListener(WalletSetPwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RetryPwdListener.clearDigits(activity);
	}
}
