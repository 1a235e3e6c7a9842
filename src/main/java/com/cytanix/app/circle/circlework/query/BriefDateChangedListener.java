package com.cytanix.app.circle.circlework.query;

import com.cytanix.app.widgets.picker.DatePickerListener;

/** The wheels' date is kept until it is confirmed. */
final class BriefDateChangedListener implements DatePickerListener {

	final CircleWorkBriefQueryActivity activity;

	BriefDateChangedListener(CircleWorkBriefQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		activity.dateHelper.year = year;
		activity.dateHelper.month = month;
		activity.dateHelper.day = day;
	}
}
