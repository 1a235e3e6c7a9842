package com.cytanix.app.circle.circlehome;

import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.weel.WeelUtils;

/** The picked time: kept in seconds (endTime), shown as date and time. */
final class StopTimeListener implements DateTimePicker.OnPickListener {

	final CircleHomePromotionalPublishActivity activity;

	StopTimeListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.endTime = timeMillis / 1000;
		activity.stopTimeTv.setText(WeelUtils.formatTime("yyyy-MM-dd HH:mm", timeMillis));
	}
}
