package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's data arrived: the form is built if it was waiting for it. */
final class EntityLoadCallback extends EngineCallback {

	final TaskPublishActivity activity;

	EntityLoadCallback(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.deadlineText == null) {
			activity.initViews();
		}
	}
}
