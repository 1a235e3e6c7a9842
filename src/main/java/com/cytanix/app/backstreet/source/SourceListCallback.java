package com.cytanix.app.backstreet.source;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The goods on offer (rows under 651) fill the list; the refresh ends either way. */
final class SourceListCallback extends EngineCallback {

	final SourceActivity activity;

	SourceListCallback(SourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullRefresh.onPullDownRefreshComplete();
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		activity.adapter.setData(data.getList_CytanixMap(651));
	}
}
