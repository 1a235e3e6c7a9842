package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A claim was sent: it is marked on this device, the caller will hear of it, and the buttons are set again. */
final class ApplyTaskCallback extends EngineCallback {

	final TaskDetailActivity activity;
	final long taskCode;

	ApplyTaskCallback(TaskDetailActivity activity, long taskCode) {
		this.activity = activity;
		this.taskCode = taskCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.saveLink(taskCode);
			activity.resultOk = true;
			activity.toast("申领成功，等待审核");
			activity.loadDetail(0);
		} else {
			activity.toast("申领失败");
		}
	}
}
