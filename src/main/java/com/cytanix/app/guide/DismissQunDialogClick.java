/*
 * Click listener that YuzaiQunGuider sets on its guide view; it dismisses the dialog it holds and
 * leaves the guider reference unused.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class DismissQunDialogClick implements View.OnClickListener {
	
	final YuzaiQunGuider outer;
	final Dialog dialog;
	
	DismissQunDialogClick(YuzaiQunGuider outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
