/*
 * Closes the options dialog when its first button is tapped, with no other effect.
 */
package com.cytanix.app.yuxin.b;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class BegDismissListener implements View.OnClickListener {

	final BegChatItem owner;
	final ChatOptionsDialog dialog;
	
	BegDismissListener(BegChatItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
