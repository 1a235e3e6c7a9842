/*
 * Closes the options dialog of a finished game item when its first option is tapped, and does
 * nothing else.
 */
package com.cytanix.app.yuxin.poker;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissListener implements View.OnClickListener {

	private final PokerCloseItem pokerCloseItem;
	private final ChatOptionsDialog dialog;
	
	DismissListener(PokerCloseItem pokerCloseItem, ChatOptionsDialog dialog) {
		this.pokerCloseItem = pokerCloseItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
