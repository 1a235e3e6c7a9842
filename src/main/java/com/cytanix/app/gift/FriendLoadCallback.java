package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The friend fish kids (rows under 651, code 48) fill their list; the main screen then picks what to show. */
final class FriendLoadCallback extends EngineCallback {

	final GiftMainActivity activity;

	FriendLoadCallback(GiftMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.friendLoaded = true;
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				activity.friendMap.put(row.getLong(48), row);
			}
		}
		ArrayList items = new ArrayList();
		for (int i = 0; i < activity.friendMap.size(); i++) {
			items.add(activity.friendMap.valueAt(i));
		}
		activity.friendAdapter.setItems(items);
		activity.updateEmptyState(activity.mineMap, activity.friendMap);
	}
}
