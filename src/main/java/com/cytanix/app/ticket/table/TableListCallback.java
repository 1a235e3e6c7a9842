package com.cytanix.app.ticket.table;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The shop's tables (2359310; maps under 651) fill the list; none shows the empty state. */
class TableListCallback extends EngineCallback {

	private final TicketTableActivity activity;

	TableListCallback(TicketTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.adapter.setTableList(rows);
		activity.setEmptyState(rows == null || rows.isEmpty());
	}
}
