package com.cytanix.app.dragonboat;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Answer of the merchant's teams: the teams (tag 651, one map each) go to the ongoing list, or to
 * the ended one when their state (739) is not 0; the ongoing tab shows first.
 */
class MgrLoadCallback extends EngineCallback {

	private final DragonboatMgrActivity activity;

	MgrLoadCallback(DragonboatMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		activity.ongoingList.clear();
		activity.endedList.clear();
		ArrayList teams = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (teams != null) {
			for (int i = 0; i < teams.size(); i++) {
				CytanixMap team = (CytanixMap) teams.get(i);
				(team.getLong(739) == 0 ? activity.ongoingList : activity.endedList).add(team);
			}
		}
		activity.findViewById(R.id.show_nodata).setVisibility(activity.ongoingList.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.setData(activity.ongoingList);
	}
}
