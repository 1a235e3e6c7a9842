/*
 * Confirm-button handler for the room dialog: it closes the dialog, then opens the group chat for
 * the room tapped last in the fragment.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;

final class ConfirmSendListener implements View.OnClickListener {

	final RoomSendFragment parentFragment;
	
	ConfirmSendListener(RoomSendFragment activity) {
		this.parentFragment = activity;
	}
	
	@Override
	public void onClick(View v) {
		parentFragment.confirmDialog.dismiss();
		parentFragment.activity.enterGroupChat(parentFragment.selectedRoom);
	}
}
