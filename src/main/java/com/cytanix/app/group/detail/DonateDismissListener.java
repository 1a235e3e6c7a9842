package com.cytanix.app.group.detail;

import android.content.DialogInterface;
import android.view.WindowManager;

/** The donate dialog closed: the keyboard it opened goes too. */
final class DonateDismissListener implements DialogInterface.OnDismissListener {

	final GroupDetailGeneralActivity activity;

	DonateDismissListener(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
