package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's organisations (rows under 651, code under 368) fill the list; then each one's data is asked for. */
final class ListLoadCallback extends EngineCallback {

	final PatrolGirdListActivity activity;

	ListLoadCallback(PatrolGirdListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.entityCodes.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object row : rows) {
				activity.entityCodes.add(((CytanixMap) row).getLong(368));
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadEntities(new ArrayList(activity.entityCodes));
	}
}
