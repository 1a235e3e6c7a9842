/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class CancelClick implements View.OnClickListener {
	
	final Dialog dialog;
	
	CancelClick(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
