package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The employees who have not studied the paper (list under 651) fill the list. */
final class StudyListCallback extends EngineCallback {

	final CircleWorkStudyListActivity activity;

	StudyListCallback(CircleWorkStudyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.items.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.items.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
