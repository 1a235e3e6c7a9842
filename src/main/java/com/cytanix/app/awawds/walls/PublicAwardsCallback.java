package com.cytanix.app.awawds.walls;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The public awards (rows under 651) join the wall's awards and the pages are built again. */
final class PublicAwardsCallback extends EngineCallback {

	final AwardsWallsActivity activity;

	PublicAwardsCallback(AwardsWallsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		if (activity.rawAwards == null) {
			activity.rawAwards = new ArrayList();
		}
		activity.rawAwards.addAll(data.getList_CytanixMap(651));
		activity.buildPages();
	}
}
