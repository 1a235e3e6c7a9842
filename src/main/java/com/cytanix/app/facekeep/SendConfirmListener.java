/*
 * Confirm handler for the cost prompt built by SendClickListener. It sends the stored item, action
 * and param through the outer listener's activity, then dismisses the send dialog and the prompt.
 */
package com.cytanix.app.facekeep;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class SendConfirmListener implements View.OnClickListener {
	final SendClickListener outer;
	final PromptDialog dialog;

	SendConfirmListener(SendClickListener send, PromptDialog dialog) {
		outer = send;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		FaceKeepActivity activity = outer.activity;
		activity.sendFaceKeepMessage(outer.message, outer.type, outer.param);
		activity.sendDialog.dismiss();
		dialog.dismiss();
	}
}
