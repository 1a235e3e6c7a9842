package com.cytanix.app.wallet.safemanager;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Forgot password" in the wrong-password dialog: the reset screen opens. */
class ForgetPwdDialogListener implements View.OnClickListener {

	private final WalletSetPwdActivity activity;
	private final ConfirmDialog dialog;

	ForgetPwdDialogListener(WalletSetPwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RetryPwdListener.clearDigits(activity);
		activity.startActivity(new Intent(activity, WalletForgetPwdActivity.class));
	}
}
