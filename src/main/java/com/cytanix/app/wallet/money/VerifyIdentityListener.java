package com.cytanix.app.wallet.money;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the identity check: passed, the screen closes with OK. A refused password offers to retry or reset it. */
class VerifyIdentityListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	VerifyIdentityListener(WalletChargePwdActivity activity) {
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
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
