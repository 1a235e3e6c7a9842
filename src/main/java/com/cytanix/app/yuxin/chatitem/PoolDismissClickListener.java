/*
 * Closes the given ChatOptionsDialog on click and leaves the message and the list as they are;
 * PoolListItem wires it to the dialog's second button.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class PoolDismissClickListener implements View.OnClickListener {
	final PoolListItem owner;
	final ChatOptionsDialog dialog;
	
	PoolDismissClickListener(PoolListItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
