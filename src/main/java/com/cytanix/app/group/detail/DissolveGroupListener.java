package com.cytanix.app.group.detail;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed by the owner: the group is emptied (requestSaveName sends GROUP_FREE_ROOM, 262156). */
final class DissolveGroupListener implements View.OnClickListener {

	final GroupDetailGeneralActivity activity;
	final ConfirmDialog dialog;

	DissolveGroupListener(GroupDetailGeneralActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestSaveName();
	}
}
