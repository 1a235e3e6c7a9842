package com.cytanix.app.group.detail;

import android.content.DialogInterface;
import android.view.WindowManager;

/** The bubble dialog closed: the keyboard it opened goes too. */
final class BubbleDismissListener implements DialogInterface.OnDismissListener {

	final GroupDetailGeneralActivity activity;

	BubbleDismissListener(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
