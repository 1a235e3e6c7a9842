/*
 * Handles the add-friend click: when the activity's isRead flag is set it opens the add-friend
 * dialog, otherwise it requests adding the friend directly.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;

final class FuyouAddFriendClickListener implements View.OnClickListener {

	final FuyouDetailActivity activity;

	FuyouAddFriendClickListener(FuyouDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isRead) {
			activity.showAddFriendDialog();
		} else {
			activity.requestAddFriend();
		}
	}

}
