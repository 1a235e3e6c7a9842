package com.cytanix.app.firecontrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The account's work-circle units (maps under 651, code 48). Opened without an entity, the screen
 * takes the first unit; then the entity's fire data is loaded.
 */
class EntityInfoCallback extends EngineCallback {

	private final FireControlMainActivity activity;

	EntityInfoCallback(FireControlMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (activity.entityCode == 0 && rows != null && !rows.isEmpty()) {
			activity.entityCode = ((CytanixMap) rows.get(0)).getLong(48);
			activity.refresh();
			return;
		}
		activity.loadEntityData();
	}
}
