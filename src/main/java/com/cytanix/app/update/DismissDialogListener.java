/*
 * Click handler that only dismisses the prompt dialog it was built with, and is used as a cancel
 * action.
 */
package com.cytanix.app.update;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissDialogListener implements View.OnClickListener {
	
	final PromptDialog dialog;
	
	DismissDialogListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
