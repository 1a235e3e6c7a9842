/*
 * Click handler for a prompt dialog button that starts the main activity's network operation with
 * arguments 1 and 2, then dismisses the dialog that offered it.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissAndSendListener implements View.OnClickListener {

	private final YutangMainActivtiy activity;
	private final PromptDialog dialog;

	public DismissAndSendListener(YutangMainActivtiy activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startNetaOperation(1, Integer.valueOf(2));
		dialog.dismiss();
	}
}
