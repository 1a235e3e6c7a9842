package com.cytanix.app.circle.circlehome;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "leave editing": the screen closes, dropping what was written. */
final class ExitConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final CircleHomePromotionalPublishActivity activity;

	ExitConfirmListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
