/*
 * Closes the chat options dialog when the option bound to it in PokerResultLayout.onBindItem is
 * tapped, and does nothing else.
 */
package com.cytanix.app.yuxin.poker;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final ChatOptionsDialog dialog;
	
	DismissClickListener(PokerResultLayout layout, ChatOptionsDialog dialog) {
		this.layout = layout;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
