package com.cytanix.app.weel.search;

import com.cytanix.app.widgets.picker.DatePickerListener;

/** The start date picked: shown and kept in seconds. */
class StartDateListener implements DatePickerListener {

	private final WeelSearchActivity activity;

	StartDateListener(WeelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		String date = year + "年" + month + "月" + day + "日";
		activity.startText.setText(date);
		activity.startTime = activity.parseDate(date) / 1000;
	}
}
