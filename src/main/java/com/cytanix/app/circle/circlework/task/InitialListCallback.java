package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisations with tasks (list under 651); each one's data is asked for. */
final class InitialListCallback extends EngineCallback {

	final TaskMainActivity activity;

	InitialListCallback(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getList_CytanixMap(651) != null) {
			activity.requestDetails(data.getList_CytanixMap(651));
		}
	}
}
