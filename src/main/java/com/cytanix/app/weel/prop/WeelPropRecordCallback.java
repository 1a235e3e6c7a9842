package com.cytanix.app.weel.prop;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the prop records: the records (tag 651, code under 48) join the rows by code, grouped by month. */
class WeelPropRecordCallback extends EngineCallback {

	private final WeelPropRecordActivity activity;

	WeelPropRecordCallback(WeelPropRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshView.onPullUpRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap record = (CytanixMap) list.get(i);
				activity.recordMap.put(record.getLong(48), record);
			}
		}
		activity.records = new ArrayList();
		for (int i = 0; i < activity.recordMap.size(); i++) {
			activity.records.add(activity.recordMap.valueAt(i));
		}
		activity.markMonthHeaders();
		activity.adapter.notifyDataSetChanged();
	}
}
