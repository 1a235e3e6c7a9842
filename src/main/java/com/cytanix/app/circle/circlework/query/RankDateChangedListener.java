package com.cytanix.app.circle.circlework.query;

import com.cytanix.app.widgets.picker.DatePickerListener;

/** The wheels' month is kept until it is confirmed. */
final class RankDateChangedListener implements DatePickerListener {

	final CircleWorkRankQueryActivity activity;

	RankDateChangedListener(CircleWorkRankQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		activity.dateHelper.year = year;
		activity.dateHelper.month = month;
		activity.dateHelper.day = day;
	}
}
