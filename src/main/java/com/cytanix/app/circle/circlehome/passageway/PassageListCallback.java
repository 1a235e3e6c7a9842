package com.cytanix.app.circle.circlehome.passageway;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The passages (list under 651) join the ones known by code and are shown newest first. */
final class PassageListCallback extends EngineCallback {

	final CircleHomePassageListActivity activity;

	PassageListCallback(CircleHomePassageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.itemsByCode = activity.fillCodeMap(activity.itemsByCode, data.getList_CytanixMap(651));
		activity.items = activity.sortByTime(activity.itemsByCode);
		activity.listAdapter.setItems(activity.items);
	}
}
