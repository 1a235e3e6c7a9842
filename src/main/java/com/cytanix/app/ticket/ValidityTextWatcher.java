package com.cytanix.app.ticket;

import android.widget.EditText;

/** The field of the days the ticket stays valid, into validityDays. */
class ValidityTextWatcher extends LimitWatcher {

	ValidityTextWatcher(TicketMainActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.validityDays = value;
	}
}
