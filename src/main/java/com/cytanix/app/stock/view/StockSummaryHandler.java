package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The stock summary: its five figures (a long array under 1692, protocol choice) fill the five numbers. */
class StockSummaryHandler extends EngineCallback {

	private final StockEntityActivity activity;

	StockSummaryHandler(StockEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		long[] figures = data == null ? null : data.getLongArray(1692);
		if (result == 0 && figures != null && figures.length >= 5) {
			activity.showStockNumbers(figures);
		}
	}
}
