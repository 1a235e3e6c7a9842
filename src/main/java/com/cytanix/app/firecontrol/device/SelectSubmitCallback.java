package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The entity's device types (3604484, maps under 651) go to the loader. */
class SelectSubmitCallback extends EngineCallback {

	private final FireDeviceSelectActivity activity;

	SelectSubmitCallback(FireDeviceSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null && !activity.isFinishing()) {
			activity.deviceLoader.load(rows);
		}
	}
}
