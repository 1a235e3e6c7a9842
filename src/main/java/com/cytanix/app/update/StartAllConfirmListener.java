/*
 * Confirm action that calls startAll on the activity's adapter; the dialog closes only when that
 * adapter exists, otherwise the click does nothing.
 */
package com.cytanix.app.update;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class StartAllConfirmListener implements View.OnClickListener {

	final UpdateManagerActivity activity;
	final PromptDialog dialog;
	
	StartAllConfirmListener(UpdateManagerActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != this.activity.adapter) {
			this.activity.adapter.startAll();
			this.dialog.dismiss();
		}
	}
}
