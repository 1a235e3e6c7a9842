package com.cytanix.app.wallet.transfer;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.wallet.money.WalletChargeActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Top up" when the change is short: the top-up screen opens. */
class RechargeListener implements View.OnClickListener {

	private final WalletTransferActivity activity;
	private final ConfirmDialog dialog;

	RechargeListener(WalletTransferActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, WalletChargeActivity.class));
	}
}
