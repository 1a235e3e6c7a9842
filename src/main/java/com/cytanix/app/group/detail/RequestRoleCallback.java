package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the user's own member entry (instruction 262159, 739 = 4): the role (key 662, as the member
 * maps carry it: 1 member, 2 admin, 3 owner; 0 not a member) is kept and the group is drawn.
 */
final class RequestRoleCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	RequestRoleCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.role = what == 0 && data != null ? data.getLong(662) : 0L;
		activity.loadGroupData();
	}
}
