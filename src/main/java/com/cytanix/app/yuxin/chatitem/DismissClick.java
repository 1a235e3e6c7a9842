/*
 * Click listener whose click only dismisses the chat options dialog it was constructed with.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClick implements android.view.View.OnClickListener {

	final PropertyListItem owner;
	final ChatOptionsDialog dialog;

	DismissClick(PropertyListItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
