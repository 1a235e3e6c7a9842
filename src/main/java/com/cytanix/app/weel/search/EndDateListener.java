package com.cytanix.app.weel.search;

import com.cytanix.app.widgets.picker.DatePickerListener;

/** The end date picked: shown and kept in seconds. */
class EndDateListener implements DatePickerListener {

	private final WeelSearchActivity activity;

	EndDateListener(WeelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		String date = year + "年" + month + "月" + day + "日";
		activity.endText.setText(date);
		activity.endTime = activity.parseDate(year + "年" + month + "月" + (day + 1) + "日") / 1000;
	}
}
