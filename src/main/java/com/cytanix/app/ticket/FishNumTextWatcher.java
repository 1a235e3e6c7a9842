package com.cytanix.app.ticket;

import android.widget.EditText;

/** The field of the fish number, into payFlag (sent under 805). */
class FishNumTextWatcher extends LimitWatcher {

	FishNumTextWatcher(TicketMainActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.payFlag = value;
	}
}
