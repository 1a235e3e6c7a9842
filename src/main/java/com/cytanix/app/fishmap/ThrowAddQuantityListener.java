/*
 * Confirm button of the duplicate-throw prompt: closes the prompt and starts the throw again with
 * the same entity list the task submitted, so that quantity is added.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ThrowAddQuantityListener implements View.OnClickListener {

	final ThrowEntityTask task;
	final PromptDialog dialog;

	ThrowAddQuantityListener(ThrowEntityTask task, PromptDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		FishMapThrowEntityActivity.startThrow(task.activity, task.entities);
	}
}
