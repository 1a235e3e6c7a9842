package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The account's goods (shelf reply, rows under 651) fill the product list. */
final class LoadCallback extends EngineCallback {

	final RelationProductActivity activity;

	LoadCallback(RelationProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		activity.dataList = data.getList_CytanixMap(651);
		activity.adapter.setData(activity.dataList);
	}
}
