package com.cytanix.app.firecontrol;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The check result sent (3604488, 739 = 2): success shows the reward dialog, a failure is told. */
class ScanResultCallback extends EngineCallback {

	private final FireScanResultActivity activity;

	ScanResultCallback(FireScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("提交失败");
			return;
		}
		activity.showSuccessDialog();
	}
}
