package com.cytanix.app.wallet.safemanager;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.bank.WalletAddBankCardPreActivity;

/** Answer of setting the pay password before adding a card: it is marked set and the card number screen opens with it, for a result that this screen passes up. */
class SetPwdCallback extends EngineCallback {

	private final WalletSetPwdActivity activity;

	SetPwdCallback(WalletSetPwdActivity activity) {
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
		Intent intent = new Intent(activity, WalletAddBankCardPreActivity.class);
		intent.putExtra("opeare_type", 6);
		intent.putExtra("wallet_value", RetryPwdListener.join(activity.secondPwd));
		activity.startActivityForResult(intent, 1);
	}
}
