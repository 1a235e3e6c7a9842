package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** An application already pending (status 682 of 1) is told to the user. */
final class TaskApplyStatusCallback extends EngineCallback {

	final TaskApplyActivity activity;

	TaskApplyStatusCallback(TaskApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(682) == 1) {
			activity.toast("已提交申请，请等待审核");
		}
	}
}
