package com.cytanix.app.circle.circlework.sign;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a sign (WORK_LOCATION): a success shows the success dialog; a failure is told and the form stays. */
final class SignCallback extends EngineCallback {

	final CircleWorkSignActivity activity;

	SignCallback(CircleWorkSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			activity.showSignSuccess();
		} else {
			ToastUtil.toast("签到失败");
		}
	}
}
