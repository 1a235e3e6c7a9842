package com.cytanix.util.widget.utils;

import android.view.View;

/**
 * Dismisses the dialog when the confirm button is clicked
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	final MessageDialog dialog;

	ConfirmClickListener(MessageDialog dialog) { 
		this.dialog = dialog; 
	}

	@Override
	public final void onClick(View view) {
		// Dismiss only, until setConfirmListener installs the caller's listener instead.
		this.dialog.dismiss();
	} 
	
}
