package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The out-of-range notice was confirmed: it closes and nothing opens. */
final class OutOfRangeListener implements ConfirmDialog.OnConfirmClickListener {

	final PatrolSelectorDetailActivity activity;
	final ConfirmDialog dialog;

	OutOfRangeListener(PatrolSelectorDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void OnConfirm(int type) {
		dialog.dismiss();
	}
}
