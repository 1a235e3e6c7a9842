package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The holding's details: their rows (651, one map each) become the screen's items. */
class StockDetailHandler extends EngineCallback {

	private final StockEntityActivity activity;

	StockDetailHandler(StockEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ArrayList rows = data == null ? null : data.getList_CytanixMap(651);
		if (result == 0 && rows != null) {
			activity.items.clear();
			activity.items.addAll(rows);
		}
	}
}
