package com.cytanix.app.wallet.money;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a top-up: done, the done screen shows the bank and amount and this screen closes. A refused password offers to retry or reset it. */
class ChargeListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	ChargeListener(WalletChargePwdActivity activity) {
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
		intent.putExtra("opeare_type", 0);
		intent.putExtra("wallet_bank_name", activity.getIntent().getStringExtra("wallet_bank_name"));
		intent.putExtra("wallet_money", activity.money);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
