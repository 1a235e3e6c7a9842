/*
 * Confirm-button listener that stamps the clicked view's tag with the shared Dialogs.resultType,
 * hands the view to the optional SelectListener, then dismisses the dialog.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.view.View;

final class ConfirmCallbackClick implements View.OnClickListener {
	
	final SelectListener callback;
	final Dialog dialog;
	
	ConfirmCallbackClick(SelectListener callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Set before the callback so the callback can read the choice from v.getTag().
		v.setTag(Dialogs.resultType);
		if (callback != null) {
			callback.onSelected(v);
		}
		dialog.dismiss();
	}
}
