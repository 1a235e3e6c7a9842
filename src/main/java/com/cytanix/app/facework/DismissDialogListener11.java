/*
 * Click listener that closes the FaceworkDialog it was built with, whatever view was clicked.
 */
package com.cytanix.app.facework;

import android.view.View;

final class DismissDialogListener11 implements View.OnClickListener {
	
	final FaceworkDialog dialog;
	
	DismissDialogListener11(FaceworkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
