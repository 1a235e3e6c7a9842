package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The patrol organisations around (rows under 651) are listed; with none the empty view shows. */
final class PatrolLoadCallback extends EngineCallback {

	final PatrolListActivity activity;

	PatrolLoadCallback(PatrolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.showEntities(rows != null ? rows : new ArrayList());
	}
}
