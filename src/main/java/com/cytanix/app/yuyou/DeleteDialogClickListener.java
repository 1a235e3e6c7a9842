/*
 * Closes the detail activity's delete confirmation dialog, then starts network request 1 with a
 * DeleteFriendCallback built on this listener.
 */
package com.cytanix.app.yuyou;

import android.view.View;

final class DeleteDialogClickListener implements View.OnClickListener {
	
	final YuyouDetailActivity activity;
	
	DeleteDialogClickListener(final YuyouDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.deleteDialog.dismiss();
		activity.startNet(1, new DeleteFriendCallback(this));
	}

}
