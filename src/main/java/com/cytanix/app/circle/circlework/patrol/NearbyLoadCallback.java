package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The patrol organisations around (rows under 651) are matched against the user's own. */
final class NearbyLoadCallback extends EngineCallback {

	final PatrolListActivity activity;

	NearbyLoadCallback(PatrolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.loadGroups(data.getList_CytanixMap(651));
		}
	}
}
