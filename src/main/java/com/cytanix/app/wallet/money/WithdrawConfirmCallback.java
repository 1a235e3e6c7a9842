package com.cytanix.app.wallet.money;

import android.content.Intent;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed withdrawal: the pay password screen takes the amount (yuan) and the chosen card. */
class WithdrawConfirmCallback implements ConfirmDialog.OnConfirmClickListener {

	private final WalletWithdrawActivity activity;
	private final double money;

	WithdrawConfirmCallback(WalletWithdrawActivity activity, double money) {
		this.activity = activity;
		this.money = money;
	}

	@Override
	public void OnConfirm(int type) {
		Intent intent = new Intent(activity, WalletChargePwdActivity.class);
		intent.putExtra("opeare_type", 1);
		intent.putExtra("wallet_money", money);
		intent.putExtra("wallet_value2", activity.selectedBankCard);
		activity.startActivityForResult(intent, 1);
	}
}
