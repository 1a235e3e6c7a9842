package com.cytanix.app.firecontrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The entity's devices (3604496; maps under 651, code 48): with more than one the device entrance
 * opens the list, with one that device. The entrance opens only after a good answer.
 */
class EntityDataCallback extends EngineCallback {

	private final FireControlMainActivity activity;

	EntityDataCallback(FireControlMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || result != 0) {
			return;
		}
		ArrayList rows = data == null ? null : data.getList_CytanixMap(651);
		if (rows != null && !rows.isEmpty()) {
			activity.isMultiDevice = rows.size() > 1;
			activity.deviceCode = ((CytanixMap) rows.get(0)).getLong(48);
		}
		activity.dataReady = true;
	}
}
