package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's own task identities (rows under 651): the first one's profile fills the form. */
final class TaskApplyInitCallback extends EngineCallback {

	final TaskApplyActivity activity;

	TaskApplyInitCallback(TaskApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null && !rows.isEmpty()) {
			activity.queryApplicant((CytanixMap) rows.get(0));
		}
	}
}
