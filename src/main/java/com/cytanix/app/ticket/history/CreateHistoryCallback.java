package com.cytanix.app.ticket.history;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The issued tickets (maps under 651) fill the first page. */
class CreateHistoryCallback extends EngineCallback {

	private final TicketHistoryActivity activity;

	CreateHistoryCallback(TicketHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null && !activity.isFinishing()) {
			activity.pagerAdapter.createAdapter.setData(data.getList_CytanixMap(651));
		}
	}
}
