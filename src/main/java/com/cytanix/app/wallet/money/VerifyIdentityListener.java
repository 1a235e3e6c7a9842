package com.cytanix.app.wallet.money;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.safemanager.WalletSetGesturePwdActivity;

/** Answer of the identity check (pay password): passed, a new gesture is asked for (type 9) and the screen closes with OK. A refused password offers to retry or reset it. */
class VerifyIdentityListener extends EngineCallback {

	private final WalletChargePwdActivity activity;

	VerifyIdentityListener(WalletChargePwdActivity activity) {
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
		Intent intent = new Intent(activity, WalletSetGesturePwdActivity.class);
		intent.putExtra("opeare_type", 9);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
