/*
 * Click handler that forwards every click to activity.agreeFriend, whatever view was clicked.
 */
package com.cytanix.app.yuyou;

import android.view.View;

/**
 * 验证好友监听器
 */
final class AgreeFriendClickListener implements View.OnClickListener {
	
    final YuyouDetailGeneralActivity activity;
	
	AgreeFriendClickListener(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.agreeFriend();
	}
	
}
