package com.cytanix.app.ticket;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop's fish account (WEEL_GET_SHOPACCOUNT): its balance (698) is shown as what is left. */
class ShopInfoCallback extends EngineCallback {

	private final TicketMainActivity activity;

	ShopInfoCallback(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null && !activity.isFinishing()) {
			activity.showLeftover(data.getLong(698));
		}
	}
}
