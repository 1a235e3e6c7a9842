package com.cytanix.app.pool.record;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A page of records (texts under 290 of the maps under 651) is added and the next page starts after it. */
class HistoryLoadCallback extends EngineCallback {

	private final PoolRecordHistoryActivity activity;

	HistoryLoadCallback(PoolRecordHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.pullRefresh.onPullUpRefreshComplete();
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		if (activity.historyAdapter == null) {
			activity.historyAdapter = new HistoryAdapter(activity, new ArrayList<String>());
			activity.historyList.setAdapter(activity.historyAdapter);
		}
		ArrayList list = data == null ? null : data.getList_CytanixMap(651);
		if (list != null) {
			for (Object o : list) {
				activity.historyAdapter.add(((CytanixMap) o).getString(290));
			}
			activity.startIndex += list.size();
		}
	}
}
