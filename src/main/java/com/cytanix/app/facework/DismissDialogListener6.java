/*
 * Click listener that dismisses its FaceworkDialog on any click, ignoring the clicked view.
 */
package com.cytanix.app.facework;

import android.view.View;

final class DismissDialogListener6 implements View.OnClickListener {
	
	final FaceworkDialog dialog;
	
	DismissDialogListener6(FaceworkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
