/*
 * Closes the prompt dialog it was built with when clicked; the registration step uses it for the
 * dialog that reports a missing phone-area server.
 */
package com.cytanix.app.regist;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissDialogListener implements View.OnClickListener {
	
	final Regist2stFragment f;
	final PromptDialog dialog;
	
	DismissDialogListener(Regist2stFragment f, PromptDialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
