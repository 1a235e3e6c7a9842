package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One organisation's info arrived: its row joins the list. */
final class EntityInfoCallback extends EngineCallback {

	final PatrolListActivity activity;
	final CytanixString entityInfo;
	final CytanixMap entity;

	EntityInfoCallback(PatrolListActivity activity, CytanixString entityInfo, CytanixMap entity) {
		this.activity = activity;
		this.entityInfo = entityInfo;
		this.entity = entity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && !activity.entities.contains(entity)) {
			activity.entities.add(entity);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
