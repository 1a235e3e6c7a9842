/*
 * Confirm action that pauses every download through the activity's adapter, posts messages 19 and
 * 20 to the activity handler and closes the dialog. The adapter must already be non-null.
 */
package com.cytanix.app.update;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class PauseAllConfirmListener implements View.OnClickListener {

	final UpdateManagerActivity activity;
	final PromptDialog dialog;
	
	PauseAllConfirmListener(UpdateManagerActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.activity.adapter.pauseAll();
		this.activity.handler.sendEmptyMessage(19);
		this.activity.handler.sendEmptyMessage(20);
		this.dialog.dismiss();
	}
}
