package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's groups (262146: rows under 651, the group under 48, as the task screen reads them) fill the picker. */
final class WalkLoadCallback extends EngineCallback {

	final GiftWalkListActivity activity;

	WalkLoadCallback(GiftWalkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.items.clear();
		if (rows != null) {
			activity.items.addAll(rows);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
