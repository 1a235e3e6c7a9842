package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.wallet.safemanager.WalletForgetPwdActivity;

/** "Forgot password" in the wrong-password dialog: the reset screen opens. */
class ForgetPwdListener implements View.OnClickListener {

	private final WalletChargePwdActivity activity;
	private final ConfirmDialog dialog;

	ForgetPwdListener(WalletChargePwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.clearInput();
		activity.startActivity(new Intent(activity, WalletForgetPwdActivity.class));
	}
}
