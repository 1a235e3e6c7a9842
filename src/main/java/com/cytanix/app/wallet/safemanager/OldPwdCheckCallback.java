package com.cytanix.app.wallet.safemanager;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the old pay password check: passed, the new password is asked for; refused, retry or reset is offered. */
class OldPwdCheckCallback extends EngineCallback {

	private final WalletSetPwdActivity activity;

	OldPwdCheckCallback(WalletSetPwdActivity activity) {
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
		activity.hasOldPwd = false;
		activity.noticeTv.setText("请输入新的6位支付密码");
	}
}
