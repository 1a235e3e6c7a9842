/*
 * Click listener that closes the chat options dialog it was built with when its button is pressed.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 取消的监听，隐藏掉dialog
 */
final class DismissListener implements View.OnClickListener {
	
	final VideoChatLayout owner;
	final ChatOptionsDialog dialog;
	
	DismissListener(VideoChatLayout layout, ChatOptionsDialog button) {
		this.owner = layout;
		this.dialog = button;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
