package com.cytanix.app.dragonboat;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirming to give up the publish closes the screen. */
class ExitConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	private final DragonboatPublishActivity activity;

	ExitConfirmListener(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.finish();
	}
}
