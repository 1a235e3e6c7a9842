package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/** Finds, for a search key, the listed members whose name contains it (the friend list's filter). */
final class MemberSelectCallback implements FriendListAdapter.FilterCallback {

	final CircleHomeApplyMemberActivity activity;

	MemberSelectCallback(CircleHomeApplyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList<CytanixMap> found = new ArrayList<CytanixMap>();
		MemberAdapter adapter = activity.memberAdapter;
		if (adapter == null) {
			return found;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			CytanixMap member = (CytanixMap) adapter.getItem(i);
			String name = String.valueOf(cn.cytanix.nemo.util.base.BaseApp.getInfoLoader().getName(member.getLong(48)));
			if (name != null && name.contains(key)) {
				found.add(member);
			}
		}
		return found;
	}

	@Override
	public void publishResults(String key, Object results) {
	}
}
