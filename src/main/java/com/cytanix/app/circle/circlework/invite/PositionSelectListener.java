package com.cytanix.app.circle.circlework.invite;

/** A position was picked for the applicant: it is kept and shown. */
final class PositionSelectListener implements PositionDialog.OnPositionSelectListener {

	final CircleWorkApplyDisposeActivity activity;

	PositionSelectListener(CircleWorkApplyDisposeActivity activity) {
		this.activity = activity;
	}

	public void onPositionSelect(int positionCode, String name) {
		activity.positionId = positionCode;
		activity.positionTv.setText(name);
	}
}
