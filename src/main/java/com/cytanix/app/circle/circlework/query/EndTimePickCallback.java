package com.cytanix.app.circle.circlework.query;

import com.cytanix.app.widgets.picker.HourMinutePicker;

/** The picked end time is shown as "HH:mm". */
final class EndTimePickCallback implements HourMinutePicker.OnTimeSelectedListener {

	final CircleWorkSignQueryActivity activity;

	EndTimePickCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(String hour, String minute) {
		activity.content5Tv.setText(hour + ":" + minute);
	}
}
