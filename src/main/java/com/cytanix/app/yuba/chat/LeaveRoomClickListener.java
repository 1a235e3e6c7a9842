/*
 * Confirm handler for the leave-room prompt: it closes the dialog, then starts the exit network
 * task, which gets this listener to reach the activity and the dialog.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class LeaveRoomClickListener implements View.OnClickListener {
	
	final BarChatDetailActivity activity;
	
	final PromptDialog dialog;
	
	LeaveRoomClickListener(BarChatDetailActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.startNet(2, new ExitChatRoomTask(this));
	}
}
