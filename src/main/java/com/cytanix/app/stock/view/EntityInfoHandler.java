package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's info (131084, kind 3): with withPaper its newspaper's code (747) is kept for the newspaper row. */
class EntityInfoHandler extends EngineCallback {

	private final StockEntityActivity activity;
	private final boolean withPaper;

	EntityInfoHandler(StockEntityActivity activity, boolean withPaper) {
		this.activity = activity;
		this.withPaper = withPaper;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null && withPaper) {
			activity.newpaperCode = data.getLong(747);
		}
	}
}
