/*
 * Confirm-button handler for the invite dialog: it passes the captured member list to
 * TowerInviteListActivity.sendInvites and then dismisses the dialog.
 */
package com.cytanix.app.tower;

import android.view.View;

import java.util.ArrayList;

import com.cytanix.util.widget.utils.MessageDialog;

final class InviteConfirmClickListener implements View.OnClickListener {
	
	final TowerInviteListActivity activity;
	/**
	 * The raw list is passed unchanged to sendInvites, and its element type is not checked here.
	 */
	final ArrayList list;
	final MessageDialog dialog;
	
	InviteConfirmClickListener(TowerInviteListActivity activity, ArrayList list, MessageDialog dialog) {
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendInvites(list);
		dialog.dismiss();
	}

}
