/*
 * Confirm handler for the donation prompt: on click it passes the stored amount to the activity's
 * donateFish, which posts the donation message, and then it dismisses the prompt.
 */
package com.cytanix.app.facekeep;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 捐赠的监听
 * 
 */
final class DonateClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	final long code;
	final FaceKeepActivity activity;

	DonateClickListener(FaceKeepActivity keepActivity, long code, PromptDialog dialog) {
		activity = keepActivity;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		activity.donateFish(code);
		dialog.dismiss();
	}
}
