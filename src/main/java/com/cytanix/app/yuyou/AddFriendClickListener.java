/*
 * Click handler that only forwards each click to the owning YuyouDetailGeneralActivity's
 * showAddFriendDialog, whatever view was clicked.
 */
package com.cytanix.app.yuyou;

import android.view.View;

/**
 * 添加好友按钮监听器
 */
final class AddFriendClickListener implements View.OnClickListener {

	final YuyouDetailGeneralActivity activity;

	AddFriendClickListener(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAddFriendDialog();
	}

}
