package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the member list request: the members (list under 651) fill the list. */
final class SubmitCallback extends EngineCallback {

	final CircleHomeApplyMemberActivity activity;

	SubmitCallback(CircleHomeApplyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && activity.memberAdapter != null) {
			activity.memberAdapter.setMembers(data.getList_CytanixMap(651));
		}
	}
}
