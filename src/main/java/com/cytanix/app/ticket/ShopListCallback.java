package com.cytanix.app.ticket;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The shops (maps under 651) fill the list; a pull in progress ends. */
class ShopListCallback extends EngineCallback {

	private final ShopsListActivity activity;

	ShopListCallback(ShopsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.pullRefresh != null) {
			activity.pullRefresh.onPullDownRefreshComplete();
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.adapter.setShops(rows != null ? rows : new ArrayList());
	}
}
