package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's organisations (rows under 651) arrived: only the nearby ones among them are listed. */
final class GroupLoadCallback extends EngineCallback {

	final PatrolListActivity activity;
	final ArrayList nearbyGroups;

	GroupLoadCallback(PatrolListActivity activity, ArrayList nearbyGroups) {
		this.activity = activity;
		this.nearbyGroups = nearbyGroups;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.filterJoined(nearbyGroups, data.getList_CytanixMap(651));
		}
	}
}
