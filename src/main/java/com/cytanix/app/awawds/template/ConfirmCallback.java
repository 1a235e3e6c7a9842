package com.cytanix.app.awawds.template;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The issue confirmation: confirm sends the award. */
final class ConfirmCallback implements ConfirmDialog.OnConfirmClickListener {

	final AwardSendActivity activity;

	ConfirmCallback(AwardSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.sendAward();
	}
}
