package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the assets list for the safe fish: the items (tag 651, one map each, code under 48) fill the list. */
class WeelSafeLoadCallback extends EngineCallback {

	private final WeelSafeListActivity activity;

	WeelSafeLoadCallback(WeelSafeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap item = (CytanixMap) list.get(i);
				activity.items.put(item.getLong(48), item);
				activity.itemList.add(item);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
