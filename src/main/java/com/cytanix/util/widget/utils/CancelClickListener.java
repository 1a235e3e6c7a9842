package com.cytanix.util.widget.utils;

import android.view.View;

/**
 * Dismisses the dialog when the cancel button is clicked
 */
final class CancelClickListener implements View.OnClickListener {
	
	final MessageDialog dialog;

	CancelClickListener(MessageDialog dialog) { 
		this.dialog = dialog; 
	}

	@Override
	public final void onClick(View view) {
		// Dismiss only; the dialog offers no setter to replace this listener.
		this.dialog.dismiss();
	} 
	
}
