package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop's goods (shelf reply, rows under 651) fill the category picker. */
final class GoodsCallback extends EngineCallback {

	final GoodsCatalogActivity activity;

	GoodsCallback(GoodsCatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.refreshView.onPullDownRefreshComplete();
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		activity.adapter.setData(data.getList_CytanixMap(651));
	}
}
