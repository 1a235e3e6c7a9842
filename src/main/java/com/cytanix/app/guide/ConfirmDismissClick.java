/*
 * Click listener that passes the clicked view to an optional SelectListener and then dismisses the
 * dialog; unlike ConfirmCallbackClick it leaves the view's tag untouched.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class ConfirmDismissClick implements View.OnClickListener {
	
	final SelectListener listener;
	final Dialog dialog;
	
	ConfirmDismissClick(SelectListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onSelected(v);
		}
		dialog.dismiss();
	}
}
