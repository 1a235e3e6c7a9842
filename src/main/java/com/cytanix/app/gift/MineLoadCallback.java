package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The mine fish kids (rows under 651, code 48) fill their list; the main screen then picks what to show. */
final class MineLoadCallback extends EngineCallback {

	final GiftMainActivity activity;

	MineLoadCallback(GiftMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.mineLoaded = true;
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				activity.mineMap.put(row.getLong(48), row);
			}
		}
		ArrayList items = new ArrayList();
		for (int i = 0; i < activity.mineMap.size(); i++) {
			items.add(activity.mineMap.valueAt(i));
		}
		activity.mineAdapter.setItems(items);
		activity.updateEmptyState(activity.mineMap, activity.friendMap);
	}
}
