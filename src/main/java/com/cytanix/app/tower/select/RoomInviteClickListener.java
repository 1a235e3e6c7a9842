/*
 * Confirm handler of a room invite dialog. It sends the dialog text to the room id that the
 * fragment stored in selectedRoomId before creating the dialog, then dismisses the dialog.
 */
package com.cytanix.app.tower.select;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerCrushDialog;

final class RoomInviteClickListener implements View.OnClickListener {
	
	final TowerRoomFragment fragment;
	final TowerCrushDialog dialog;
	
	RoomInviteClickListener(TowerRoomFragment fragment, TowerCrushDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.fragment.activity.sendInvite(this.dialog.getContent(), 
				new long[] {this.fragment.activity.selectedRoomId});
		this.dialog.dismiss();
	}

}
