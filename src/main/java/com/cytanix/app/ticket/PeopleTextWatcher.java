package com.cytanix.app.ticket;

import android.widget.EditText;

/** The field of the number of people, into peopleNum. */
class PeopleTextWatcher extends LimitWatcher {

	PeopleTextWatcher(TicketMainActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.peopleNum = value;
	}
}
