package com.cytanix.app.firecontrol;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The success dialog's button: the dialog and the result screen close. */
class ScanDialogListener implements View.OnClickListener {

	private final FireScanResultActivity activity;
	private final ConfirmDialog dialog;

	ScanDialogListener(FireScanResultActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
