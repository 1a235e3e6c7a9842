package com.cytanix.app.wallet.safemanager;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the new pay password after a forgotten one: done, it is marked set and the screen closes with OK. */
class ChangeFinishCallback extends EngineCallback {

	private final WalletSetPwdActivity activity;

	ChangeFinishCallback(WalletSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
		ToastUtil.toast("支付密码设置失败");
			return;
		}
		SettingSPUtil.putBoolean("wallet_pwd_set", true);
		ToastUtil.toast("支付密码设置成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
