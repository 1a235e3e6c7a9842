/*
 * Button handler for a PromptDialog: it dismisses the given dialog and then asks the activity to
 * handle a forced upgrade with arguments 0 and 900.
 */
package com.cytanix.app;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class FirstDialogClickListener implements View.OnClickListener {
	
	final MainBaseActivity activity;
	final PromptDialog dialog;
	
	FirstDialogClickListener(MainBaseActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		activity.handleForcedUpgrade(0, 900);
	}
}
