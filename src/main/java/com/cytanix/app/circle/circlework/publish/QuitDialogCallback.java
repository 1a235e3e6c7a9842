package com.cytanix.app.circle.circlework.publish;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "quit publishing": leaves the screen, dropping the post. */
final class QuitDialogCallback implements ConfirmDialog.OnConfirmClickListener {

	final CircleWorkPublishActivity activity;

	QuitDialogCallback(CircleWorkPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
