package com.cytanix.app.group.select;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the member list (instruction 262159): the members are sorted into admins and members again
 * and the grid redrawn. The members come as maps under key 2049, as the member list screen reads them.
 */
final class MemberListCallback extends EngineCallback {

	final GroupAdminActivity activity;

	MemberListCallback(GroupAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getList_CytanixMap(2049) != null) {
			activity.classifyMembers(new ArrayList<CytanixMap>(data.getList_CytanixMap(2049)));
			activity.refreshGrid();
		}
	}
}
