package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the races the user has joined (3276811, tag 651): their codes (50) mark the rows. */
class MyJoinCallback extends EngineCallback {

	private final DragonboatGirdJoinActivity activity;

	MyJoinCallback(DragonboatGirdJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			activity.joinedCodes.clear();
			for (int i = 0; i < rows.size(); i++) {
				activity.joinedCodes.add(((CytanixMap) rows.get(i)).getLong(50));
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
