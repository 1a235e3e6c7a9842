package com.cytanix.app.wallet.certification;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of submitting the real-name data: it is under review now, and the screen closes with OK. */
class SubmitCallback extends EngineCallback {

	private final WalletCertificationActivity activity;

	SubmitCallback(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		ToastUtil.toastLong("您已提交实名信息，我们将在2-3工作日完成审核请耐心等待！");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
