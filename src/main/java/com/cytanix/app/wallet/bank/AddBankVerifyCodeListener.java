package com.cytanix.app.wallet.bank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of sending the SMS code: the check's id (5140) is kept for binding and the resend countdown starts. */
class AddBankVerifyCodeListener extends EngineCallback {

	private final WalletAddBankActivity activity;

	AddBankVerifyCodeListener(WalletAddBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.verifyId = data.getString(5140);
		activity.startCountdown();
	}
}
