package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The devices near the phone's position (2228249; maps under 651) become the screen's list and
 * their information is loaded; none leaves the empty state.
 */
class SubmitCallback extends EngineCallback {

	private final FireDeviceActivity activity;

	SubmitCallback(FireDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null || rows.isEmpty() || activity.isFinishing()) {
			return;
		}
		activity.deviceList = rows;
		activity.deviceLoader.load(rows);
	}
}
