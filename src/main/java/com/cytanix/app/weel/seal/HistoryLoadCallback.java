package com.cytanix.app.weel.seal;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the seal query for the history: the seals (tag 48, one map each) fill the list. */
class HistoryLoadCallback extends EngineCallback {

	private final WeelSealHistoryActivity activity;

	HistoryLoadCallback(WeelSealHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList seals = data.getList_CytanixMap(48);
		if (seals != null) {
			activity.list.addAll(seals);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
