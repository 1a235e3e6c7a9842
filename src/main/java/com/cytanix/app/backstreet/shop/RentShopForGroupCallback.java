package com.cytanix.app.backstreet.shop;

import java.util.ArrayList;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The user's shop spaces (3735555, rows under 651) tell why the shop group is missing. */
final class RentShopForGroupCallback extends EngineCallback {

	final CytanixBackShopActivity activity;

	RentShopForGroupCallback(CytanixBackShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("加载失败");
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.shopList = rows == null ? new ArrayList() : rows;
		activity.showGroupMissing();
	}
}
