package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The entity's paper records (list under 651) become paperMap and, in its order, paperList. */
final class PaperLoadCallback extends EngineCallback {

	final TaskPaperActivity activity;

	PaperLoadCallback(TaskPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.paperMap = TaskPaperActivity.buildPaperMap(activity.paperMap, data.getList_CytanixMap(651));
		activity.paperList = new ArrayList();
		for (int i = 0; i < activity.paperMap.size(); i++) {
			activity.paperList.add(activity.paperMap.valueAt(i));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
