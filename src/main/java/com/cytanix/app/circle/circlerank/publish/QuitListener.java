package com.cytanix.app.circle.circlerank.publish;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "quit publishing": leaves the screen, dropping the post. */
final class QuitListener implements ConfirmDialog.OnConfirmClickListener {

	final PublishActivity activity;

	QuitListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
