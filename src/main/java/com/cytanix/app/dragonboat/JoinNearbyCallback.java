package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the races near the user (3276809, tag 651): those not listed yet join the 商家发布 tab;
 * then the user's own joins are asked.
 */
class JoinNearbyCallback extends EngineCallback {

	private final DragonboatJoinActivity activity;

	JoinNearbyCallback(DragonboatJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			ArrayList listed = new ArrayList();
			for (int i = 0; i < activity.merchantList.size(); i++) {
				listed.add(((CytanixMap) activity.merchantList.get(i)).getLong(50));
			}
			for (int i = 0; i < rows.size(); i++) {
				if (!listed.contains(((CytanixMap) rows.get(i)).getLong(50))) {
					activity.merchantList.add(rows.get(i));
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.loadMyJoin();
	}
}
