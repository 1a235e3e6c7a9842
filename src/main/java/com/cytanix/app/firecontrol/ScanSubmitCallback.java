package com.cytanix.app.firecontrol;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The visit record sent when the result screen opens (3604488, 739 = 1): only a failure is told. */
class ScanSubmitCallback extends EngineCallback {

	private final FireScanResultActivity activity;

	ScanSubmitCallback(FireScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 && !activity.isFinishing()) {
			ToastUtil.toast("督查记录失败");
		}
	}
}
