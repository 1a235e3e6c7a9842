package com.cytanix.app.circle.circlework.diary;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The diaries (list under 651) fill the history. */
final class HistroyLoadCallback extends EngineCallback {

	final CircleWorkSummaryHistroyActivity activity;

	HistroyLoadCallback(CircleWorkSummaryHistroyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.adapter.diaries.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.adapter.diaries.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
