/*
 * On confirm, closes both the amount input dialog and the prompt, then calls startNet with 2 and a
 * SendFishTask that reaches the activity and the item through this listener.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class SendFishConfirmListener implements View.OnClickListener {
	final SendFishClickListener parent;
	final PromptDialog dialog;
	SendFishConfirmListener(SendFishClickListener parent, PromptDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		parent.activity.inputDialog.dismiss();
		dialog.dismiss();
		parent.activity.startNet(2, new SendFishTask(this));
	}
}
