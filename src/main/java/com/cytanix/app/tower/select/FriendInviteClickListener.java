/*
 * Handles the confirm tap of a friend invite dialog: it sends the dialog's text to this listener's
 * single friend code through the fragment's activity, then dismisses the dialog.
 */
package com.cytanix.app.tower.select;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerCrushDialog;

final class FriendInviteClickListener implements View.OnClickListener {
	
	final TowerFriendFragment fragment;
	final TowerCrushDialog dialog;
	final long friendCode;
	
	FriendInviteClickListener(TowerFriendFragment fragment, TowerCrushDialog dialog, long friendCode) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.friendCode = friendCode;
	}
	
	@Override
	public final void onClick(View v) {
		this.fragment.activity.sendInvite(this.dialog.getContent(), 
				new long[] {this.friendCode});
		this.dialog.dismiss();
	}

}
