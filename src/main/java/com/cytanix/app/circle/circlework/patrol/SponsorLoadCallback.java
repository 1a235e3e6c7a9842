package com.cytanix.app.circle.circlework.patrol;

import android.support.v4.util.LongSparseArray;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The sponsors (rows under 651, the code under 368) fill the list; each one's detail is asked for. */
final class SponsorLoadCallback extends EngineCallback {

	final PatrolExpandSelectActivity activity;

	SponsorLoadCallback(PatrolExpandSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.entityList = rows != null ? rows : new ArrayList();
		activity.entityCodes = new LongSparseArray();
		for (int i = 0; i < activity.entityList.size(); i++) {
			CytanixMap row = (CytanixMap) activity.entityList.get(i);
			activity.entityCodes.put(row.getLong(368), row);
			activity.loadDetail(row, 0, i);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
