package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's figures arrived: encouraging it is offered only while it takes encouragement (739 nonzero). */
final class StockStatCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockStatCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.hitAirBtn.setEnabled(data.getLong(739) != 0);
		}
	}
}
