package com.cytanix.app.circle.circlehome.passageway;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "leave editing": the screen closes, dropping what was written. */
final class ExitConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final CircleHomePassagePublishActivity activity;

	ExitConfirmListener(CircleHomePassagePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
