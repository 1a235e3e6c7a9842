package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One shop's goods (answer of 3735569, rows under 651) go into the goods manager's lists. */
final class GoodsLoadCallback extends EngineCallback {

	final GoodsManageActivity activity;
	final long entityCode;

	GoodsLoadCallback(GoodsManageActivity activity, long entityCode) {
		this.activity = activity;
		this.entityCode = entityCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefresh != null && activity.pullRefresh.isRefreshing()) {
			activity.pullRefresh.onPullDownRefreshComplete();
		}
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		activity.bindGoods(entityCode, data.getList_CytanixMap(651));
	}
}
