/*
 * Cancel button of the duplicate-throw prompt: closes it and lets the user pick a new location
 * through the task's activity.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ThrowRelocateListener implements View.OnClickListener {

	final ThrowEntityTask task;
	final PromptDialog dialog;

	ThrowRelocateListener(ThrowEntityTask task, PromptDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		task.activity.pickLocation();
	}
}
