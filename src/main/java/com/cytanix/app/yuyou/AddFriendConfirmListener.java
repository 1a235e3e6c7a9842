/*
 * Checks the verification text typed into the activity's addDialog. Only when the text passes does
 * it close the dialog and start the friend request through activity.addFriend.
 */
package com.cytanix.app.yuyou;

import android.view.View;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 添加好友验证信息确认监听器
 */
final class AddFriendConfirmListener implements View.OnClickListener {
	
    final YuyouDetailGeneralActivity activity;
	
	AddFriendConfirmListener(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		String text = activity.addDialog.getInputText();
		if (StringHelper.isBlank(text)) {
			activity.toastNow("请输入验证信息");
		} else if (DateUtils.getDisplayWidth(text) > 30) {
			activity.toastNow("验证信息的字数不能超过30个");
		} else {
			// The dialog is dismissed only here, so after either rejection it stays open and the
			// text can be edited.
			activity.addDialog.dismiss();
			activity.addFriend(text);
		}
	}
	
}
