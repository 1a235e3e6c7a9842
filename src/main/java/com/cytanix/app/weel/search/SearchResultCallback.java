package com.cytanix.app.weel.search;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of a search: the records (tag 651) are kept by code (48) and those whose name holds the keyword are shown. */
class SearchResultCallback extends EngineCallback {

	private final WeelSearchActivity activity;
	private final String keyword;

	SearchResultCallback(WeelSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap record = (CytanixMap) list.get(i);
				activity.results.put(record.getLong(48), record);
			}
		}
		activity.resultAdapter.setData(activity.filterByName(keyword, activity.results));
	}
}
