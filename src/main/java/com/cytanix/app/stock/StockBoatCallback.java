package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's boats arrived: a boat can be released only while none is out (no rows under 651). */
final class StockBoatCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockBoatCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.boatBtn.setEnabled(data.getList_CytanixMap(651) == null || data.getList_CytanixMap(651).isEmpty());
		}
	}
}
