package com.cytanix.app.dragonboat;

import android.view.View;

import java.util.ArrayList;

/** OK of the day picker: the picked day count is shown, the popup closes and the prize total follows. */
class DayConfirmListener implements View.OnClickListener {

	private final DragonboatPublishActivity activity;
	private final ArrayList<String> days;

	DayConfirmListener(DragonboatPublishActivity activity, ArrayList<String> days) {
		this.activity = activity;
		this.days = days;
	}

	@Override
	public void onClick(View v) {
		activity.dayTv.setText(days.get(activity.dayPicker.getSelectedIndex()));
		activity.dayPopup.dismiss();
		activity.setLevel(activity.level);
	}
}
