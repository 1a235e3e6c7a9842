/*
 * Callback for an asynchronous name lookup that rewrites the remove-admin prompt's text with the
 * loaded name once it arrives; only the name is used.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringCallback;

final class DelAdminConfirmCallback implements StringCallback {
	
	final FishClubDelRoomMemberActivity activity;
	
	final PromptDialog dialog;
	
	DelAdminConfirmCallback(FishClubDelRoomMemberActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onTextLoaded(int position, String name) {
		dialog.setScaledContentText("确定删除" + name + "在此聊天室管理员权限吗？");
	}
}
