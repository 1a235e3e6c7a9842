/*
 * Click listener that closes its PromptDialog, then clears hasResumed on the activity from
 * handler.activityRef and calls handleForcedUpgrade with fixed arguments.
 */
package com.cytanix.app;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ResetAndDismissListener implements View.OnClickListener {

	final MainBaseHandler handler;
	final PromptDialog dialog;

	ResetAndDismissListener(MainBaseHandler handler, PromptDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// hasResumed is cleared first, so handleForcedUpgrade already sees it false.
		handler.activityRef.get().hasResumed = false;
		handler.activityRef.get().handleForcedUpgrade(0, 134643716);
	}
}
