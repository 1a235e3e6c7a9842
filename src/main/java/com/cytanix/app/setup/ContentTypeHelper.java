package com.cytanix.app.setup;

import android.content.Intent;

import com.cytanix.app.login.RegisterActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed by a visitor: the registration screen opens. */
final class ContentTypeHelper implements ConfirmDialog.OnConfirmClickListener {

	final SetupActivity activity;
	final ConfirmDialog dialog;

	ContentTypeHelper(SetupActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
