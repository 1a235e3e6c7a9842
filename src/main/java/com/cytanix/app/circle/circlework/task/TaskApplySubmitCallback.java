package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A sent application stops further profile loading and closes the form. */
final class TaskApplySubmitCallback extends EngineCallback {

	final TaskApplyActivity activity;

	TaskApplySubmitCallback(TaskApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("申请失败");
			return;
		}
		activity.submitting = true;
		activity.toast("申请已提交");
		activity.finish();
	}
}
