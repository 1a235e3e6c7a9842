package com.cytanix.app.circle.circlehome.apply;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Leaving without photos, once confirmed, closes the screen. */
final class ExitConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final CircleHomeCertificationActivity activity;
	final ConfirmDialog dialog;

	ExitConfirmListener(CircleHomeCertificationActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
