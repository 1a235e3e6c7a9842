/*
 * On confirm, closes the activity's input dialog and this prompt, then starts a new FaceSaleTask
 * with the stored message as its one argument.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.yuxin.facesale.FaceSaleTask;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.widget.utils.PromptDialog;

final class FaceSaleConfirmListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final PromptDialog dialog;
	final FaceSaleMessage message;

	FaceSaleConfirmListener(GroupChatsActivity activity, PromptDialog dialog, FaceSaleMessage message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// Both dialogs close before the task starts, so this prompt cannot be confirmed twice.
		activity.inputDialog.dismiss();
		dialog.dismiss();
		new FaceSaleTask(activity.application).execute(new FaceSaleMessage[] { message });
	}
	
}
