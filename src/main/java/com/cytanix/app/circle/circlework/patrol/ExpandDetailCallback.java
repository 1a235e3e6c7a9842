package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A sponsor's detail arrived: its name (under 256) joins its row. */
final class ExpandDetailCallback extends EngineCallback {

	final PatrolExpandSelectActivity activity;
	final CytanixMap row;

	ExpandDetailCallback(PatrolExpandSelectActivity activity, CytanixMap row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getString(256) != null) {
			row.put(256, data.getString(256));
			activity.adapter.notifyDataSetChanged();
		}
	}
}
