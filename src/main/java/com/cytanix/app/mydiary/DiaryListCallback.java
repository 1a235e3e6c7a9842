package com.cytanix.app.mydiary;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the diary list: each entry (tag 651) with its letter code (368) and unread count (660)
 * becomes or replaces a row of the day's list; the list header shows only when there are rows.
 */
class DiaryListCallback extends EngineCallback {

	private final MyDiaryMainActivity activity;

	DiaryListCallback(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list == null || list.isEmpty()) {
			activity.updateEverydayItem(null, 0L, 0);
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			CytanixMap entry = (CytanixMap) list.get(i);
			activity.updateEverydayItem(entry, entry.getLong(368), (int) entry.getLong(660));
		}
	}
}
