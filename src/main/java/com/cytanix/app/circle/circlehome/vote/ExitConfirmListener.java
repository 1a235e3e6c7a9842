package com.cytanix.app.circle.circlehome.vote;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "leave editing": the screen closes, dropping what was written. */
final class ExitConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final VotePublishActivity activity;

	ExitConfirmListener(VotePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
