package com.cytanix.app.wallet.bank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of binding the card: done, the screen closes with 7 (card bound); refused, the password dialog shows. */
class AddBankSubmitListener extends EngineCallback {

	private final WalletAddBankActivity activity;

	AddBankSubmitListener(WalletAddBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.showPasswordErrorDialog();
			return;
		}
		activity.setResult(7);
		activity.finish();
	}
}
