package com.cytanix.app.circle.circlework.task;

import android.view.View;

/** Confirming the exit question leaves the publish screen. */
final class ExitConfirmListener implements View.OnClickListener {

	final TaskPublishActivity activity;

	ExitConfirmListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
