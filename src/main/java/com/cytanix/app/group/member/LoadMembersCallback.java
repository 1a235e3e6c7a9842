package com.cytanix.app.group.member;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the member list (instruction 262159): the members go to the manager and the pull ends.
 * Protocol choice: the members come as a list of maps under key 2049 (the key after the group code 2048).
 */
final class LoadMembersCallback extends EngineCallback {

	final GroupMemberListActivity activity;

	LoadMembersCallback(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefreshView != null) {
			activity.pullRefreshView.onPullDownRefreshComplete();
		}
		if (what == 0 && data != null && data.getList_CytanixMap(2049) != null) {
			activity.memberManager.setMembers(new ArrayList<CytanixMap>(data.getList_CytanixMap(2049)));
		}
	}
}
