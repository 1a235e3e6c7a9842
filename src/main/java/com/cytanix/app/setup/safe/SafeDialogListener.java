package com.cytanix.app.setup.safe;

import android.content.Intent;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Confirm of the "register first" dialog a visitor sees before changing the password: opens the
 * register screen, which goes back to the settings when it is done.
 */
final class SafeDialogListener implements ConfirmDialog.OnConfirmClickListener {

	final SetupSafeActivity activity;
	final ConfirmDialog dialog;

	SafeDialogListener(SetupSafeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClassName(activity, "com.cytanix.app.login.RegisterActivity");
		intent.putExtra("goFrom", "SetupActivity");
		activity.startActivity(intent);
	}
}
