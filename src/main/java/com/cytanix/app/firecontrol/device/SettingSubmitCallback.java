package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the setting (3604481): after "continue" the form empties for the next one, after "complete" the screen closes; a failure is told. */
class SettingSubmitCallback extends EngineCallback {

	private final FireDeviceSetActivity activity;

	SettingSubmitCallback(FireDeviceSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("设定失败");
			return;
		}
		if (activity.continueMode) {
			activity.resetForm();
		} else {
			activity.finish();
		}
	}
}
