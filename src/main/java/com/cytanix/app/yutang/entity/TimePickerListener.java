/*
 * Applies a date and time picked in the set screen. It shows month, day, hour and minute in
 * numText4 and stores the time in settings.level.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.nfacework.dropdown.look.OnDateTimeSetListener;

final class TimePickerListener implements OnDateTimeSetListener {

	final YutangEntitySetActivity activity;
	
	TimePickerListener(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(int year, int month, int day, int hour, int minute) {
		activity.numText4.setText(activity.formatTime(month, day, hour, minute));
		// toTimestamp's result is divided by 1000 and narrowed to int before it is stored.
		activity.settings.level = (int) (activity.toTimestamp(year, month, day, hour, minute) / 1000L);
		return true;
	}

}
