package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.dragonboat.model.JoinRecord;

import java.util.ArrayList;

/**
 * Answer of the races near the user (3276809, tag 651): those not listed yet are added; then the
 * user's own joins are asked.
 */
class NearbyCallback extends EngineCallback {

	private final DragonboatGirdJoinActivity activity;

	NearbyCallback(DragonboatGirdJoinActivity activity) {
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
				listed.add(((JoinRecord) activity.merchantList.get(i)).teamCode);
			}
			for (int i = 0; i < rows.size(); i++) {
				JoinRecord record = new JoinRecord((CytanixMap) rows.get(i));
				if (!listed.contains(record.teamCode)) {
					activity.merchantList.add(record);
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.loadMyJoin();
	}
}
