/*
 * Click listener that TunyouGuider.showDetailGuide attaches to its detail view; it dismisses the
 * given dialog and does not use the guider reference.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClick implements View.OnClickListener {
	
	final TunyouGuider outer;
	final Dialog dialog;
	
	DismissDialogClick(TunyouGuider outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
