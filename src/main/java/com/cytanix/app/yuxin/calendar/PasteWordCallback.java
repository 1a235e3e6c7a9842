/*
 * Network callback for the paste request. On any result, success or error, it clears the dialog's
 * submitting flag so submit works again.
 */
package com.cytanix.app.yuxin.calendar;

import com.cytanix.util.widget.utils.NetCallback;

final class PasteWordCallback implements NetCallback {

	final PasteWordDialog dialog;
	PasteWordCallback(PasteWordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final Object request() {
		return null;
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		dialog.submitting = false;
	}

}
