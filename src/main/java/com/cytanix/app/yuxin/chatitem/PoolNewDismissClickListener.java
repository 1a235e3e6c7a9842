/*
 * Closes the given ChatOptionsDialog on click and leaves the message and the list as they are;
 * PoolNewListItem wires it to the dialog's second button.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class PoolNewDismissClickListener implements View.OnClickListener {
	final PoolNewListItem owner;
	final ChatOptionsDialog dialog;
	
	PoolNewDismissClickListener(PoolNewListItem owner, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
