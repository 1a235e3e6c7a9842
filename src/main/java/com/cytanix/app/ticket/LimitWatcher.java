package com.cytanix.app.ticket;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps one number of the ticket form in step with its field, at most max (a larger number is cut
 * back to max, an empty field counts 0), and updates the cost line.
 */
abstract class LimitWatcher implements TextWatcher {

	final TicketMainActivity activity;
	private final EditText edit;
	private final int max;

	LimitWatcher(TicketMainActivity activity, EditText edit, int max) {
		this.activity = activity;
		this.edit = edit;
		this.max = max;
	}

	/** Stores the field's value in the form. */
	abstract void apply(int value);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int value;
		try {
			value = s.length() == 0 ? 0 : Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			edit.setText(String.valueOf(max));
			edit.setSelection(edit.getText().length());
			return;
		}
		if (value > max) {
			edit.setText(String.valueOf(max));
			edit.setSelection(edit.getText().length());
			return;
		}
		apply(value);
		activity.updateExpendText();
	}
}
