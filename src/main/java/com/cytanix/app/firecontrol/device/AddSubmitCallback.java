package com.cytanix.app.firecontrol.device;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the add (3604481): after "continue" the form empties for the next device, after "ok"
 * the setting screen opens for the entity and this one closes; a failure is told. Either way the
 * buttons work again.
 */
class AddSubmitCallback extends EngineCallback {

	private final FireDeviceAddActivity activity;

	AddSubmitCallback(FireDeviceAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.canSubmit = true;
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("添加失败");
			return;
		}
		if (activity.continueAfterSave) {
			activity.resetForm();
		} else {
			Intent intent = new Intent(activity, FireDeviceSetActivity.class);
			intent.putExtra("entityCode", activity.entityCode);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
