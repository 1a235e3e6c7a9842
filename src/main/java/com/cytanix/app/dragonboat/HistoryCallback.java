package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of a history page: the first page (count 0) replaces the list, later ones add the records (tag 651). */
class HistoryCallback extends EngineCallback {

	private final DragonboatHistoryActivity activity;
	private final int count;

	HistoryCallback(DragonboatHistoryActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		if (count == 0) {
			activity.historyList.clear();
		}
		ArrayList records = data.getList_CytanixMap(651);
		if (records != null) {
			activity.historyList.addAll(records);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
