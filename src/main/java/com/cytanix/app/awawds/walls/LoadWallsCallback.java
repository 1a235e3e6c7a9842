package com.cytanix.app.awawds.walls;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The wall's awards (rows under 651) arrived: the pages are built from them. */
final class LoadWallsCallback extends EngineCallback {

	final AwardsWallsActivity activity;

	LoadWallsCallback(AwardsWallsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.rawAwards = data.getList_CytanixMap(651);
		activity.dataLoaded = true;
		activity.buildPages();
	}
}
