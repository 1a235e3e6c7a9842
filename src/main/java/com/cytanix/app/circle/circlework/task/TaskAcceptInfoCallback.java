package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The applicant's member data was taken: the owner's consent is sent with the applicant's form. */
final class TaskAcceptInfoCallback extends EngineCallback {

	final TaskAcceptActivity activity;

	TaskAcceptInfoCallback(TaskAcceptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("处理失败");
			return;
		}
		activity.submitAcceptRequest(activity.entityCode, activity.applicantCode, activity.phoneText.getText().toString(),
				(int) activity.fromCode, activity.idText.getText().toString(), Integer.parseInt(activity.ageText.getText().toString()),
				activity.nameText.getText().toString(), activity.addrText.getText().toString(), activity.sexText.getText().toString());
	}
}
