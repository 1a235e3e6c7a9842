package com.cytanix.app.circle.circlework.task;

import android.view.View;

/** Confirming the exit question (asked on the back key) leaves the publish screen. */
final class ExitKeyListener implements View.OnClickListener {

	final TaskPublishActivity activity;

	ExitKeyListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
