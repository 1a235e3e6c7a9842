package com.cytanix.app.circle.circlework.task;

/** The start time (in minutes) and its text. */
final class StartTimeSelectListener implements DateTimePicker.OnPickListener {

	final TaskPublishActivity activity;

	StartTimeSelectListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.startTime = timeMillis / 60000;
		activity.startTimeText.setText(TimeTexts.format(timeMillis));
	}
}
