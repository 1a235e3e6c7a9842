package com.cytanix.app.ticket;

import android.widget.EditText;

/** The field of the amount to spend, into moneyAmount. */
class MoneyTextWatcher extends LimitWatcher {

	MoneyTextWatcher(TicketMainActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.moneyAmount = value;
	}
}
