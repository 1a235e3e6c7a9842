package com.cytanix.app.ticket.history;

import android.content.Context;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Tickets exchanged at the shop: who (700) and fish (698) of each. */
class ExchangeHistoryAdapter extends RecordAdapter {

	ExchangeHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	String text(CytanixMap record) {
		return record.getLong(700) + "  " + record.getLong(698) + "g";
	}
}
