package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the races the user has joined (3276811, tag 651): their codes (50) mark the rows. */
class JoinMyJoinCallback extends EngineCallback {

	private final DragonboatJoinActivity activity;

	JoinMyJoinCallback(DragonboatJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0 && data != null && data.getList_CytanixMap(651) != null) {
			ArrayList rows = data.getList_CytanixMap(651);
			activity.joinedCodes.clear();
			for (int i = 0; i < rows.size(); i++) {
				activity.joinedCodes.add(((CytanixMap) rows.get(i)).getLong(50));
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
