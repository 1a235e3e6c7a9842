package com.cytanix.app.wallet.money;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a withdrawal: done, the done screen shows the amount and this screen closes with 1 (the withdraw screen closes too). A refused password offers to retry or reset it. */
class WithdrawListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	WithdrawListener(WalletChargePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.showPwdErrorDialog();
			return;
		}
		Intent intent = new Intent(activity, WalletChargeDoneActivity.class);
		intent.putExtra("opeare_type", 1);
		intent.putExtra("wallet_money", activity.money);
		activity.startActivity(intent);
		activity.setResult(1);
		activity.finish();
	}
}
