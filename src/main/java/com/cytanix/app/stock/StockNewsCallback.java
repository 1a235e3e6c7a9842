package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The headline arrived: its code (under 747) is kept for the headline tap. */
final class StockNewsCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockNewsCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.newsCode = data.getLong(747);
		}
	}
}
