/*
 * Click handler that only closes the given ChatOptionsDialog; it is created with the owning
 * FuyuChatItem and the dialog it should dismiss.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener implements View.OnClickListener {
	
	final FuyuChatItem owner;
	final ChatOptionsDialog optionsDialog;
	
	DismissClickListener(FuyuChatItem owner, ChatOptionsDialog optionsDialog) {
		this.owner = owner;
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void onClick(View v) {
		optionsDialog.dismiss();
	}
}
