package com.cytanix.app.wallet.common;

import android.app.DatePickerDialog;
import android.content.Context;

/** The date dialog of the wallet forms (today to start with; the date set goes to its OnDateSetListener). */
public class DatePicker extends DatePickerDialog {

	public DatePicker(Context context) {
		super(context);
	}
}
