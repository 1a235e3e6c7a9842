package com.cytanix.app.circle.circlework.task;

/** The end time (in minutes) and its text. */
final class StopTimeSelectListener implements DateTimePicker.OnPickListener {

	final TaskPublishActivity activity;

	StopTimeSelectListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.endTime = timeMillis / 60000;
		activity.stopTimeText.setText(TimeTexts.format(timeMillis));
	}
}
