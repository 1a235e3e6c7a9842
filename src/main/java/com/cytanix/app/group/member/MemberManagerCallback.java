package com.cytanix.app.group.member;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Shows the manager's members: a search result in the search list, else on the tab shown. */
final class MemberManagerCallback implements MemberManager.Listener {

	final GroupMemberListActivity activity;

	MemberManagerCallback(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMembers(ArrayList<CytanixMap> members, boolean filtered) {
		if (filtered) {
			if (activity.memberAdapter != null) {
				activity.memberAdapter.setData(members);
			}
		} else if (activity.isDefaultTab) {
			activity.memberFragment.setMembers(members);
		} else {
			activity.timeFragment.setMembers(members);
		}
	}
}
