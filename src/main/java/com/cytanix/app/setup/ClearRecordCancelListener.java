package com.cytanix.app.setup;

import android.content.DialogInterface;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Cancelled: the dialog closes and nothing is cleared. */
final class ClearRecordCancelListener implements DialogInterface.OnCancelListener {

	final SetupCommonActivity activity;
	final ConfirmDialog dialog;

	ClearRecordCancelListener(SetupCommonActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		dialog.dismiss();
	}
}
