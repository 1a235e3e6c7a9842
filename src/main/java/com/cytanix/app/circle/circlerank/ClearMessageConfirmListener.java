package com.cytanix.app.circle.circlerank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "clear the message list": deletes the circle type's messages. */
final class ClearMessageConfirmListener implements View.OnClickListener {

	final MessageActivity activity;
	final ConfirmDialog dialog;

	ClearMessageConfirmListener(MessageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.MessageAdapter.clear();
	}
}
