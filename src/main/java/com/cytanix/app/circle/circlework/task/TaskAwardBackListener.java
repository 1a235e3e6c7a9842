package com.cytanix.app.circle.circlework.task;

import android.view.View;

/** The back button closes the award screen. */
final class TaskAwardBackListener implements View.OnClickListener {

	final TaskAwardSelectActivity activity;

	TaskAwardBackListener(TaskAwardSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
