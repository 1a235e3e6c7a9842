package com.cytanix.app.ticket.history;

import android.content.Context;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Tickets the shop issued: people (669) and fish (698) of each. */
class CreateHistoryAdapter extends RecordAdapter {

	CreateHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	String text(CytanixMap record) {
		return record.getLong(669) + "人  " + record.getLong(698) + "g";
	}
}
