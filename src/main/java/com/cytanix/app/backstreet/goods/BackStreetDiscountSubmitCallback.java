package com.cytanix.app.backstreet.goods;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the discount settings (3735567): on success the screen closes with RESULT_OK, a failure is told. */
class BackStreetDiscountSubmitCallback extends EngineCallback {

	private final BackStreetDiscountEditActivity activity;

	BackStreetDiscountSubmitCallback(BackStreetDiscountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtil.toast("提交失败");
		}
	}
}
