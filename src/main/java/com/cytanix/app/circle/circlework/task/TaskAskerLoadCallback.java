package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The task's claimers (rows under 651) fill the list. */
final class TaskAskerLoadCallback extends EngineCallback {

	final TaskAskerActivity activity;

	TaskAskerLoadCallback(TaskAskerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.items = rows != null ? rows : new ArrayList();
		activity.taskAdapter.notifyDataSetChanged();
	}
}
