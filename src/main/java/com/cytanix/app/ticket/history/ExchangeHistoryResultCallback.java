package com.cytanix.app.ticket.history;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The exchanged tickets of the chosen days (maps under 651); none shows the empty text. */
class ExchangeHistoryResultCallback extends EngineCallback {

	private final TicketQueryResultActivity activity;

	ExchangeHistoryResultCallback(TicketQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.exchangeAdapter.setData(rows);
		activity.showEmpty(rows == null || rows.isEmpty());
	}
}
