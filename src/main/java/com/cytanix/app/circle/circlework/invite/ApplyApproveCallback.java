package com.cytanix.app.circle.circlework.invite;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The applicant's member data was taken: the application is approved (status 1). */
final class ApplyApproveCallback extends EngineCallback {

	final CircleWorkApplyDisposeActivity activity;
	final long company;
	final long applicant;

	ApplyApproveCallback(CircleWorkApplyDisposeActivity activity, long company, long applicant) {
		this.activity = activity;
		this.company = company;
		this.applicant = applicant;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.approveApply(company, applicant, activity.fromId, 1);
		} else {
			activity.toast("处理失败");
		}
	}
}
