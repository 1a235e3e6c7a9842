package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.wallet.safemanager.WalletForgetPwdActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Forgot password" after a refused pay password: the reset screen opens. */
class AddBankPwdForgetListener implements View.OnClickListener {

	private final WalletAddBankActivity activity;
	private final ConfirmDialog dialog;

	AddBankPwdForgetListener(WalletAddBankActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, WalletForgetPwdActivity.class));
	}
}
