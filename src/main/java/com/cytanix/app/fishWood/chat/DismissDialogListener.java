/*
 * Click handler that closes the chat options dialog it was built with, without acting on the
 * message.
 */
package com.cytanix.app.fishWood.chat;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissDialogListener implements View.OnClickListener {

	final WoodFishNotifyItem owner;
	final ChatOptionsDialog dialog;

	DismissDialogListener(WoodFishNotifyItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
