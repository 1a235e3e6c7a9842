package com.cytanix.app.circle.circlework.task;

/** The deadline's text (parsed again on publishing). */
final class DeadlineSelectListener implements DateTimePicker.OnPickListener {

	final TaskPublishActivity activity;

	DeadlineSelectListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int type, long timeMillis) {
		activity.deadlineText.setText(TimeTexts.format(timeMillis));
	}
}
