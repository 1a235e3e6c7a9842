package com.cytanix.app.circle.circlerank;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Cancel of "clear the message list": only closes the dialog. */
final class ClearMessageCancelListener implements View.OnClickListener {

	final MessageActivity activity;
	final ConfirmDialog dialog;

	ClearMessageCancelListener(MessageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
