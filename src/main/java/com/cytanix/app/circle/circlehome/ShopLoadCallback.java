package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The community's shops (list under 651, code 48): kept by code for the search and shown in the list. */
final class ShopLoadCallback extends EngineCallback {

	final CircleHomeNearShopActivity activity;

	ShopLoadCallback(CircleHomeNearShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null || activity.cache == null) {
			return;
		}
		for (Object o : rows) {
			activity.cache.put(((CytanixMap) o).getLong(48), o);
		}
		activity.shopAdapter.setItems(rows);
	}
}
