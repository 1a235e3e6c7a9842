package com.cytanix.app.ticket.history;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The exchanged tickets (maps under 651) fill the second page. */
class ExchangeHistoryCallback extends EngineCallback {

	private final TicketHistoryActivity activity;

	ExchangeHistoryCallback(TicketHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null && !activity.isFinishing()) {
			activity.pagerAdapter.exchangeAdapter.setData(data.getList_CytanixMap(651));
		}
	}
}
