/*
 * Closes the map message's options dialog without touching the message or the list, and serves as
 * the dialog's first option.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener4 implements View.OnClickListener {
	
	final MapScreenShotChatLayout owner;
	final ChatOptionsDialog dialog;
	
	DismissClickListener4(MapScreenShotChatLayout owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
