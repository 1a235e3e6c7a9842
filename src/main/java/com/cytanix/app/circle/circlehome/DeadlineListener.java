package com.cytanix.app.circle.circlehome;

import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.weel.WeelUtils;

/** The picked time: kept in seconds (signupDeadline), shown as date and time. */
final class DeadlineListener implements DateTimePicker.OnPickListener {

	final CircleHomePromotionalPublishActivity activity;

	DeadlineListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.signupDeadline = timeMillis / 1000;
		activity.deadlineTv.setText(WeelUtils.formatTime("yyyy-MM-dd HH:mm", timeMillis));
	}
}
