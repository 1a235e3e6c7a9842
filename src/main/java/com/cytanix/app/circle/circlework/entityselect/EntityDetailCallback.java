package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.model.EntityInfo;

/** One organisation's detail arrived: its row is redrawn with what the info loader now holds. */
final class EntityDetailCallback extends EngineCallback {

	final CircleWorkEntitySelectActivity activity;
	final EntityInfo info;

	EntityDetailCallback(CircleWorkEntitySelectActivity activity, EntityInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
