package com.cytanix.app.weel.silver;

import android.support.v4.util.LongSparseArray;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the silver records: the records (tag 651, code under 48) are kept by code and listed newest first. */
class SilverRecordCallback extends EngineCallback {

	private final WeelSilverRecordActivity activity;

	SilverRecordCallback(WeelSilverRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.recordsById = new LongSparseArray();
		ArrayList records = data.getList_CytanixMap(651);
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				CytanixMap record = (CytanixMap) records.get(i);
				activity.recordsById.put(record.getLong(48), record);
			}
		}
		activity.refreshList();
	}
}
