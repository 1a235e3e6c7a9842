package com.cytanix.app.wallet.safemanager;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Retry" in the wrong-password dialog: the old password is typed again. */
class RetryDialogListener implements View.OnClickListener {

	private final WalletSetPwdActivity activity;
	private final ConfirmDialog dialog;

	RetryDialogListener(WalletSetPwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RetryPwdListener.clearDigits(activity);
	}
}
