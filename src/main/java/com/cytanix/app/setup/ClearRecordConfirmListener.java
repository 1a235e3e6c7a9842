package com.cytanix.app.setup;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the dialog closes and the clearing is sent. */
final class ClearRecordConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final SetupCommonActivity activity;
	final ConfirmDialog dialog;

	ClearRecordConfirmListener(SetupCommonActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		dialog.dismiss();
		activity.submitSettings();
	}
}
