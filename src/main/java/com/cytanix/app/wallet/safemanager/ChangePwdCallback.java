package com.cytanix.app.wallet.safemanager;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of changing the pay password: done, the screen closes; a refused old password offers to retry or reset it. */
class ChangePwdCallback extends EngineCallback {

	private final WalletSetPwdActivity activity;

	ChangePwdCallback(WalletSetPwdActivity activity) {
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
		ToastUtil.toast("支付密码修改成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
