package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.dragonboat.model.JoinRecord;

import java.util.ArrayList;

/** Answer of the user's friend teams (tag 651): they make the 好友组队 rows. */
class TeamListCallback extends EngineCallback {

	private final DragonboatGirdJoinActivity activity;

	TeamListCallback(DragonboatGirdJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			activity.friendTeamList.clear();
			for (int i = 0; i < rows.size(); i++) {
				activity.friendTeamList.add(new JoinRecord((CytanixMap) rows.get(i)));
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
