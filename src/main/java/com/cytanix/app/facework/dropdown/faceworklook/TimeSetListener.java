/*
 * Receives the picked time from the dialog and shows it zero-padded, so 9 and 5 give "09:05". It
 * also stores hour and minute on the activity for the next query.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final SeekMessageActivity activity;
	
	TimeSetListener(SeekMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
		String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
		String minuteString = minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour;
		activity.timeText.setText(hourString + ":" + minuteString);
		activity.hour = hourOfDay;
		activity.minute = minuteOfHour;
	}
}
