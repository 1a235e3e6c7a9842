package com.cytanix.app.wallet.money;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.bank.WalletAddBankCardPreActivity;

/** Answer of the password check before adding a card: passed, the card number screen opens with the password (wallet_value). A refused password offers to retry or reset it. */
class AddBankCardListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	AddBankCardListener(WalletChargePwdActivity activity) {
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
		Intent intent = new Intent(activity, WalletAddBankCardPreActivity.class);
		intent.putExtra("opeare_type", 6);
		intent.putExtra("wallet_value", activity.pwdText);
		activity.startActivityForResult(intent, 1);
	}
}
