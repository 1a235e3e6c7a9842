package com.cytanix.app.circle.circlework.query;

import com.cytanix.app.widgets.picker.HourMinutePicker;

/** The picked start time is shown as "HH:mm". */
final class StartTimePickCallback implements HourMinutePicker.OnTimeSelectedListener {

	final CircleWorkSignQueryActivity activity;

	StartTimePickCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(String hour, String minute) {
		activity.content4Tv.setText(hour + ":" + minute);
	}
}
