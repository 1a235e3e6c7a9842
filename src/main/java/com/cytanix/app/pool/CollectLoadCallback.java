package com.cytanix.app.pool;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The collected pools (maps under 651) fill the list; none found is told. */
class CollectLoadCallback extends EngineCallback {

	private final PoolCollectListActivity activity;

	CollectLoadCallback(PoolCollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}
		activity.adapter.setItems(result == 0 && data != null ? data.getList_CytanixMap(651) : null);
		if (activity.adapter.getCount() == 0) {
			activity.toast("还没有收藏的池子");
		}
	}
}
