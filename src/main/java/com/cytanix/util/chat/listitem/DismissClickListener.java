/*
 * Closes the name card options dialog without doing anything else; onBindItem wires it to the
 * dialog's first button.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final ChatOptionsDialog dialog;
	 
	DismissClickListener(NameCardChatLayout nameCardChatLayout, ChatOptionsDialog cd) {
		this.layout = nameCardChatLayout;
		this.dialog = cd;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
