package com.cytanix.app.circle.circlehome;

import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.weel.WeelUtils;

/** The picked time: kept in seconds (startTime), shown as date and time. */
final class StartTimeListener implements DateTimePicker.OnPickListener {

	final CircleHomePromotionalPublishActivity activity;

	StartTimeListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.startTime = timeMillis / 1000;
		activity.startTimeTv.setText(WeelUtils.formatTime("yyyy-MM-dd HH:mm", timeMillis));
	}
}
