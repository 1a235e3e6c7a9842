package com.cytanix.app.circle.circlework.invite;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The user's standing in the organisation: any power (739 not 0) means already a member. */
final class MembershipCallback extends EngineCallback {

	final CircleWorkApplyDetailActivity activity;

	MembershipCallback(CircleWorkApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.isMember = data.getLong(739) != 0;
		}
	}
}
