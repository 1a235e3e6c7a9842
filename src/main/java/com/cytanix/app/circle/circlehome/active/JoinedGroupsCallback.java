package com.cytanix.app.circle.circlehome.active;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The signed-up groups (list under 651) are listed. */
final class JoinedGroupsCallback extends EngineCallback {

	final CircleHomeActivityJoinedGroupsActivity activity;

	JoinedGroupsCallback(CircleHomeActivityJoinedGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.groups.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.groups.addAll(data.getList_CytanixMap(651));
		}
		if (activity.joinedAdapter == null) {
			activity.joinedAdapter = new JoinedGroupsAdapter(activity);
			activity.groupListView.setAdapter(activity.joinedAdapter);
		}
		activity.joinedAdapter.notifyDataSetChanged();
	}
}
