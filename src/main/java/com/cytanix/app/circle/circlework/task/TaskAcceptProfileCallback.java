package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's profile arrived: the positions of its kind (under 662, else the plain ones, 1) are offered. */
final class TaskAcceptProfileCallback extends EngineCallback {

	final TaskAcceptActivity activity;
	final CytanixString info;

	TaskAcceptProfileCallback(TaskAcceptActivity activity, CytanixString info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		int kind = data == null ? 0 : (int) data.getLong(662);
		activity.showInviteDialog(kind != 0 ? kind : 1);
	}
}
