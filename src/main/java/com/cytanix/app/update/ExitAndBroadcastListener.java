/*
 * Confirm action for leaving the update screen. It pauses every download if the adapter exists and
 * closes the dialog. It then sends the app-state broadcast, with the extra update set to true,
 * through the application and finishes the activity.
 */
package com.cytanix.app.update;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ExitAndBroadcastListener implements View.OnClickListener {

	final UpdateManagerActivity activity;
	final PromptDialog dialog;
	
	ExitAndBroadcastListener(UpdateManagerActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (null != this.activity.adapter) {
			this.activity.adapter.pauseAll();
		}
		
		this.dialog.dismiss();
		
		Intent intent = new Intent("com.cytanix.util.appstate.action_app_state");
		intent.putExtra("update", true);
		this.activity.application.sendBroadcast(intent);
		this.activity.finish();
	}
}
