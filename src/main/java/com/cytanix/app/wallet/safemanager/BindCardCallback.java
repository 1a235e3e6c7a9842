package com.cytanix.app.wallet.safemanager;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of unbinding a card with the password: done, the screen closes with 6; a refused password offers to retry or reset it. */
class BindCardCallback extends EngineCallback {

	private final WalletSetPwdActivity activity;

	BindCardCallback(WalletSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
		activity.showWrongPwdDialog();
			return;
		}
		activity.setResult(6);
		activity.finish();
	}
}
