package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One organisation's detail arrived: the rows are redrawn with what the info loader now holds. */
final class EntityDetailCallback extends EngineCallback {

	final PatrolGirdListActivity activity;
	final long entityCode;

	EntityDetailCallback(PatrolGirdListActivity activity, long entityCode) {
		this.activity = activity;
		this.entityCode = entityCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
