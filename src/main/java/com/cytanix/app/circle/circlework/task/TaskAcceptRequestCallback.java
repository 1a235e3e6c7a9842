package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The owner's consent was taken: the applicant is let in with the chosen position and department. */
final class TaskAcceptRequestCallback extends EngineCallback {

	final TaskAcceptActivity activity;
	final long entity;
	final long applicant;

	TaskAcceptRequestCallback(TaskAcceptActivity activity, long entity, long applicant) {
		this.activity = activity;
		this.entity = entity;
		this.applicant = applicant;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.submitAccept(entity, applicant, activity.fromCode, activity.positionType, activity.departmentCode);
		} else {
			activity.toast("处理失败");
		}
	}
}
