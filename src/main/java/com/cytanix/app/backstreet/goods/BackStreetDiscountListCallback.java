package com.cytanix.app.backstreet.goods;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop's discount templates (rows under 651) replace the list. */
final class BackStreetDiscountListCallback extends EngineCallback {

	final BackStreetDiscountListActivity activity;

	BackStreetDiscountListCallback(BackStreetDiscountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.list = data.getList_CytanixMap(651);
		activity.adapter.notifyDataSetChanged();
	}
}
