/*
 * Confirm button of the exit prompt. It closes the dialog, hides the soft keyboard, then finishes
 * the edit activity.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ExitConfirmClickListener implements View.OnClickListener {
	final EditActivity activity;
	final PromptDialog dialog;
	
	ExitConfirmClickListener(EditActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.hideSoftInput();
		activity.finish();
	}
}
