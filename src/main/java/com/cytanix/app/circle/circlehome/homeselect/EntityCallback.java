package com.cytanix.app.circle.circlehome.homeselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's communities (code 48 of each row under 651) replace the listed ones. */
final class EntityCallback extends EngineCallback {

	final CircleHomeFromSelectActivity activity;

	EntityCallback(CircleHomeFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.refreshView.onPullDownRefreshComplete();
		if (what != 0 || data == null) {
			return;
		}
		activity.entityCodes.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				activity.entityCodes.add(Long.valueOf(((CytanixMap) rows.get(i)).getLong(48)));
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
