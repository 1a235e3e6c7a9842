/*
 * Click listener that only dismisses the options dialog opened by RichMessageItem, used for its
 * cancel option.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class RichDismissClick implements android.view.View.OnClickListener {

	final RichMessageItem owner;
	final ChatOptionsDialog dialog;

	RichDismissClick(RichMessageItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
