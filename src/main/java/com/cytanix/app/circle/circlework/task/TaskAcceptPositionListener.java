package com.cytanix.app.circle.circlework.task;

import com.cytanix.app.circle.circlework.invite.PositionDialog;

/** A position was picked for the applicant: it is kept and shown. */
final class TaskAcceptPositionListener implements PositionDialog.OnPositionSelectListener {

	final TaskAcceptActivity activity;

	TaskAcceptPositionListener(TaskAcceptActivity activity) {
		this.activity = activity;
	}

	public void onPositionSelect(int positionCode, String name) {
		activity.positionType = positionCode;
		activity.positionText.setText(name);
	}
}
