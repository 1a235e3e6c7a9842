package com.cytanix.app.ticket;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The shop's detail (2359309): its ticket mode (662; 1 money, 4 clothes, else fish), which the
 * menu offers to switch to.
 */
class ShopDetailCallback extends EngineCallback {

	private final TicketMainActivity activity;

	ShopDetailCallback(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null && !activity.isFinishing()) {
			activity.mode = (int) data.getLong(662);
		}
	}
}
