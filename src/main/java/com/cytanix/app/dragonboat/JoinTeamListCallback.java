package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the user's friend teams (tag 651, one map each): they make the 好友组队 tab. */
class JoinTeamListCallback extends EngineCallback {

	private final DragonboatJoinActivity activity;

	JoinTeamListCallback(DragonboatJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0 && data != null && data.getList_CytanixMap(651) != null) {
			activity.friendTeamList.clear();
			activity.friendTeamList.addAll(data.getList_CytanixMap(651));
			activity.adapter.notifyDataSetChanged();
		}
	}
}
