package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A grab was answered: a won task is marked on this device and the buttons are set again; a lost one is told. */
final class SceneStudyReceiver extends EngineCallback {

	final TaskDetailActivity activity;

	SceneStudyReceiver(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.saveLink(activity.taskMap.getLong(-32759));
			activity.resultOk = true;
			activity.toast("抢任务成功");
			activity.loadDetail(0);
		} else {
			activity.toast("任务已被抢完");
		}
	}
}
