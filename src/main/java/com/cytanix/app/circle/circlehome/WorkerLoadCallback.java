package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The grid's members (list under 651) are listed. */
final class WorkerLoadCallback extends EngineCallback {

	final CircleHomeWorkerListActivity activity;

	WorkerLoadCallback(CircleHomeWorkerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || activity.adapter == null) {
			return;
		}
		activity.adapter.workers.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.adapter.workers.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
