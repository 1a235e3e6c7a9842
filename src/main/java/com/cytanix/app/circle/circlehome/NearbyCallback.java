package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The communities found (list under 651) replace the shown ones. */
final class NearbyCallback extends EngineCallback {

	final CircleHomeListActivity activity;

	NearbyCallback(CircleHomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.items.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			activity.items.addAll(rows);
		}
		activity.communityAdapter.notifyDataSetChanged();
	}
}
