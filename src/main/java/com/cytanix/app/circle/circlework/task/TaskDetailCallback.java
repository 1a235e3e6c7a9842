package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** An organisation's data arrived: the rows showing it are redrawn. */
final class TaskDetailCallback extends EngineCallback {

	final TaskMainActivity activity;

	TaskDetailCallback(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.publishedAdapter.notifyDataSetChanged();
			activity.claimedAdapter.notifyDataSetChanged();
		}
	}
}
