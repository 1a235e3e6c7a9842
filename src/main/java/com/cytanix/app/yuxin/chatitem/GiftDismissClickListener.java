/*
 * Click handler for a GiftItem options menu; onClick does nothing but dismiss the dialog it was
 * given.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class GiftDismissClickListener implements View.OnClickListener {
	
	final GiftItem owner;
	final ChatOptionsDialog optionsDialog;
	
	GiftDismissClickListener(GiftItem owner, ChatOptionsDialog optionsDialog) {
		this.owner = owner;
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void onClick(View v) {
		optionsDialog.dismiss();
	}
}
