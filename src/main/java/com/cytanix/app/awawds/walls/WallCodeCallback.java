package com.cytanix.app.awawds.walls;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The code was looked up: the wall it names (under 368, else the code itself) is loaded. */
final class WallCodeCallback extends EngineCallback {

	final AwardsWallsActivity activity;

	WallCodeCallback(AwardsWallsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(368) != 0) {
			activity.wallCode = data.getLong(368);
		}
		activity.loadWalls();
	}
}
