package com.cytanix.app.firecontrol.device;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the save (3604481): the screen closes with RESULT_OK, or the failure is told. */
class SaveSubmitCallback extends EngineCallback {

	private final FireDeviceEditActivity activity;

	SaveSubmitCallback(FireDeviceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("保存失败");
			return;
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
