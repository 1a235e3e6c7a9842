package com.cytanix.app.weel.search;

import android.widget.RadioGroup;

/** The time choices, in their order in the group: today, this week, this month, the last six months. */
class TimeCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final WeelSearchActivity activity;

	TimeCheckListener(WeelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.indexOfChild(group.findViewById(checkedId))) {
		case 0:
			activity.setToday();
			break;
		case 1:
			activity.setThisWeek();
			break;
		case 2:
			activity.setThisMonth();
			break;
		case 3:
			activity.setLastSixMonths();
			break;
		default:
			break;
		}
	}
}
