/*
 * Closes the chat options dialog and does nothing else; the owner field is held but not read.
 */
package com.cytanix.app.fishWood.chat;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	final ChatOptionsDialog dialog;
	
	DismissListener(WoodFishChatItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
