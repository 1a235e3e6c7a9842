/*
 * Confirm handler for the remove-admin prompt. It holds the activity, the chosen user's code
 * (stored as groupCode) and the dialog, and on click it starts a network task whose callback reads
 * these fields.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DelAdminClickListener implements View.OnClickListener {
	
	final FishClubDelRoomMemberActivity activity;
	
	final long groupCode;
	
	final PromptDialog dialog;
	
	DelAdminClickListener(FishClubDelRoomMemberActivity activity, long groupCode, PromptDialog dialog) {
		this.activity = activity;
		this.groupCode = groupCode;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startNet(2, new DelRoomMemberCallback(this));
	}
}
