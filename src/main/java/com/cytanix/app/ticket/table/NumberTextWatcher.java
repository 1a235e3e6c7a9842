package com.cytanix.app.ticket.table;

import android.text.Editable;
import android.text.TextWatcher;

/** A table number holds digits only: anything else typed is dropped. */
class NumberTextWatcher implements TextWatcher {

	private final TicketTableManageActivity activity;

	NumberTextWatcher(TicketTableManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String digits = s.toString().replaceAll("[^0-9]", "");
		if (!digits.equals(s.toString())) {
			activity.tableNumEdit.setText(digits);
			activity.tableNumEdit.setSelection(digits.length());
		}
	}
}
