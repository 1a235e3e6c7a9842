package com.cytanix.app.wallet.chargefish;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of paying for fish: done, the done screen shows the way paid and the amount, and this screen closes with OK. */
class FishChargeListener extends EngineCallback {

	private final WalletChargeFishActivity activity;
	private final CytanixMap step;

	FishChargeListener(WalletChargeFishActivity activity, CytanixMap step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, WalletChargeFishDoneActivity.class);
		intent.putExtra("opeare_type", 3);
		intent.putExtra("wallet_bank_name", activity.pendingMap == null ? null : activity.pendingMap.getString(256));
		intent.putExtra("wallet_money", activity.balance);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
