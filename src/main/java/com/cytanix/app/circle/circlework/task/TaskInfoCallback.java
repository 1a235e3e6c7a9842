package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The task's data arrived: its detail map (under 658: title, content, times, attachment) joins the
 * task and the screen is filled; without it a toast says so.
 */
final class TaskInfoCallback extends EngineCallback {

	final TaskDetailActivity activity;
	final long publishEntityCode;

	TaskInfoCallback(TaskDetailActivity activity, long publishEntityCode) {
		this.activity = activity;
		this.publishEntityCode = publishEntityCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		CytanixMap detail = what == 0 && data != null ? data.getCytanixMap(658) : null;
		if (detail == null) {
			activity.toast("获取任务详情失败");
			return;
		}
		activity.taskMap.put(658, detail);
		activity.initViews();
		activity.isReady = true;
	}
}
