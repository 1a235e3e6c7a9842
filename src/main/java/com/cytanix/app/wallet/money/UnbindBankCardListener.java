package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of unbinding a card: done, the screen closes with 6 (the card list says so). A refused password offers to retry or reset it. */
class UnbindBankCardListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	UnbindBankCardListener(WalletChargePwdActivity activity) {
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
		activity.setResult(6);
		activity.finish();
	}
}
