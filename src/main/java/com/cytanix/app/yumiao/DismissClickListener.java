/*
 * Confirm handler for a dialog on the code screen: it runs the activity operation and then closes
 * the dialog.
 */
package com.cytanix.app.yumiao;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

@SuppressWarnings("synthetic-access")
final class DismissClickListener implements View.OnClickListener{
	
	final YumiaoCodeActivity activity;
	final PromptDialog dialog;
	
	DismissClickListener(YumiaoCodeActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Starts the save operation (1) with load mode 2, then dismisses the dialog.
	 */
	@Override
	public final void onClick(View v) {
		activity.startNetaOperation(2, 1);
		dialog.dismiss();
	}
}
