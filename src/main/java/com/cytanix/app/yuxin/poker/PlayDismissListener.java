/*
 * Closes the options dialog opened for a play item when its first option is tapped, without
 * touching stored data or list rows.
 */
package com.cytanix.app.yuxin.poker;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class PlayDismissListener implements View.OnClickListener {
	
	private final PokerPlayItem pokerPlayItem;
	private final ChatOptionsDialog dialog;
	
	PlayDismissListener(PokerPlayItem pokerPlayItem, ChatOptionsDialog dialog) {
		this.pokerPlayItem = pokerPlayItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
