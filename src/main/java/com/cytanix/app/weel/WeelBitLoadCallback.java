package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the bit records of one type (0 income, else pay): the records (tag 651, code under 48)
 * join the rows by code, marked with their type under 739; the type's loading flag drops.
 */
class WeelBitLoadCallback extends EngineCallback {

	private final WeelBitActivity activity;
	private final int type;

	WeelBitLoadCallback(WeelBitActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (type == 0) {
			activity.incomeLoading = false;
		} else {
			activity.payLoading = false;
		}
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap record = (CytanixMap) list.get(i);
				record.put(739, (long) type);
				activity.records.put(record.getLong(48), record);
			}
		}
		activity.recordItems.clear();
		for (int i = 0; i < activity.records.size(); i++) {
			activity.recordItems.add(activity.records.valueAt(i));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
