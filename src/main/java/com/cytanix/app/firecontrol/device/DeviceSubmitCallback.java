package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The device types (3604484, maps under 651) go to the loader, which hands them on. */
class DeviceSubmitCallback extends EngineCallback {

	private final FireDeviceTypeActivity activity;

	DeviceSubmitCallback(FireDeviceTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null && !activity.isFinishing()) {
			activity.loader.load(rows);
		}
	}
}
