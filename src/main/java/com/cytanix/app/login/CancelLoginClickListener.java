/*
 * Cancels a pending login prompt. It clears the activity's isClickLogin flag, then dismisses the
 * prompt it was created with.
 */
package com.cytanix.app.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.widget.utils.PromptDialog;

final class CancelLoginClickListener implements OnClickListener {
	final LoginActivity activity;
	final PromptDialog dialog;

	CancelLoginClickListener(LoginActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.activity.isClickLogin = false;
		this.dialog.dismiss();
	}
}
