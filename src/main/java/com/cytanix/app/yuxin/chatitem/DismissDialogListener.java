package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * Cancel of the options dialog of an AddFishItem: only closes the dialog.
 */
final class DismissDialogListener implements View.OnClickListener {
	
	final AddFishItem owner;
	final ChatOptionsDialog optionsDialog;
	
	DismissDialogListener(AddFishItem owner, ChatOptionsDialog optionsDialog) {
		this.owner = owner;
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void onClick(View v) {
		optionsDialog.dismiss();
	}
}
