package com.cytanix.app.category;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the day's praises (131122): the records (tag 651, one map each) whose category (662)
 * is the board's fill the list; none shows the no-data view.
 */
class PraiseResponseListener extends EngineCallback {

	private final RankFivePraiseActivity activity;

	PraiseResponseListener(RankFivePraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList records = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		int index = activity.typeToIndex(activity.type);
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				CytanixMap record = (CytanixMap) records.get(i);
				if (record.getLong(662) == index) {
					activity.praiseAdapter.praises.add(record);
				}
			}
		}
		if (activity.praiseAdapter.praises.isEmpty()) {
			activity.showEmpty();
		} else {
			activity.praiseAdapter.notifyDataSetChanged();
		}
	}
}
