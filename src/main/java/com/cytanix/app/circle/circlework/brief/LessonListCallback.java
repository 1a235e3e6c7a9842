package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's points types (list under 651) replace the shown ones. */
final class LessonListCallback extends EngineCallback {

	final LessonSelectActivity activity;

	LessonListCallback(LessonSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.lessons.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.lessons.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
