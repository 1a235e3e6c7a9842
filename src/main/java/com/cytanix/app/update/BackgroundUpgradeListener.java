package com.cytanix.app.update;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/** "Upgrade in the background": the downloads go on in the service and the app goes to the back. */
final class BackgroundUpgradeListener implements View.OnClickListener {

	final UpdateManagerActivity activity;
	final PromptDialog dialog;

	BackgroundUpgradeListener(UpdateManagerActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		this.activity.moveTaskToBack(true);
	}
}
