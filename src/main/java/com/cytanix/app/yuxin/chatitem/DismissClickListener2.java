/*
 * Closes the chat options dialog it was built with when its view is clicked.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 关闭对话框的点击监听器
 */
final class DismissClickListener2 implements View.OnClickListener {

	final WalkRoomItem owner;
	final ChatOptionsDialog dialog;
	
	DismissClickListener2(WalkRoomItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The owner reference plays no part here; the click only hides the dialog.
		dialog.dismiss();
	}
}
