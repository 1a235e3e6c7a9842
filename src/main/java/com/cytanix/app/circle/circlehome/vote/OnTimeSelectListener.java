package com.cytanix.app.circle.circlehome.vote;

import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.weel.WeelUtils;

/** The picked end time: kept in seconds, shown as date and time. */
final class OnTimeSelectListener implements DateTimePicker.OnPickListener {

	final VotePublishActivity activity;

	OnTimeSelectListener(VotePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.endTime = timeMillis / 1000;
		activity.endTimeView.setText(WeelUtils.formatTime("yyyy-MM-dd HH:mm", timeMillis));
	}
}
