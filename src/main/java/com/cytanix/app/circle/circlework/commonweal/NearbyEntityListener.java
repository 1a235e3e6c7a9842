package com.cytanix.app.circle.circlework.commonweal;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A page of communities around (rows under 651) joins the list. */
final class NearbyEntityListener extends EngineCallback {

	final CircleWorkCommonwealListActivity activity;

	NearbyEntityListener(CircleWorkCommonwealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			activity.items.addAll(rows);
			activity.maps.addAll(rows);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
