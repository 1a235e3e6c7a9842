package com.cytanix.app.ticket;

import android.widget.EditText;

/** The field of the stock (fish per person, g), into stockNumValue. */
class StockTextWatcher extends LimitWatcher {

	StockTextWatcher(TicketMainActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.stockNumValue = value;
	}
}
