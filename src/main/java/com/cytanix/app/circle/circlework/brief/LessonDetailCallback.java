package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The points records (list under 651) replace the shown ones. */
final class LessonDetailCallback extends EngineCallback {

	final LessonDetailActivity activity;

	LessonDetailCallback(LessonDetailActivity activity) {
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
