package com.cytanix.app.circle.circlework.task;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The applicant was let in: the screen closes with RESULT_OK. */
final class TaskAcceptHandleCallback extends EngineCallback {

	final TaskAcceptActivity activity;

	TaskAcceptHandleCallback(TaskAcceptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("已同意加入");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.toast("处理失败");
		}
	}
}
