package com.cytanix.app.wallet.safemanager;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of asking for the SMS code: the check's id (5140) is kept for the reset and the countdown starts. */
class GetCodeClickListener extends EngineCallback {

	private final WalletForgetPwdActivity activity;

	GetCodeClickListener(WalletForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.verifyCode = data.getString(5140);
		activity.startCountdown();
	}
}
