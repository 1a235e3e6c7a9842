package com.cytanix.app.group.select;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to changing a member's role (instruction 262155): accepted, the members are loaded again. */
final class UpdateRoleCallback extends EngineCallback {

	final GroupAdminActivity activity;

	UpdateRoleCallback(GroupAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.requestMemberList();
		}
	}
}
