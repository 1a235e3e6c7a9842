package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One organisation's data arrived: the rows are redrawn; without it its detail is asked for. */
final class EntityLoadCallback extends EngineCallback {

	final PatrolGirdListActivity activity;
	final Long entityCode;

	EntityLoadCallback(PatrolGirdListActivity activity, Long entityCode) {
		this.activity = activity;
		this.entityCode = entityCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.loadEntity(entityCode);
		}
	}
}
