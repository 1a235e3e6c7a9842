/*
 * Click listener that dismisses the dialog passed to its constructor.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class DismissClick implements View.OnClickListener {
	
	final Dialog dialog;
	
	DismissClick(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
