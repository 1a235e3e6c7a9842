/*
 * Handles the sixth option of a finished game item's dialog. It passes the row map to the host's
 * option handler with code 50, using the context the dialog was built with, and then closes the
 * dialog.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ShowInfoListener implements View.OnClickListener {

	private final PokerCloseItem pokerCloseItem;
	private final Context context;
	private final int position;
	private final AbstractEasyMap data;
	private final ChatOptionsDialog dialog;
	
	ShowInfoListener(PokerCloseItem pokerCloseItem, Context context,
			int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.pokerCloseItem = pokerCloseItem;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		pokerCloseItem.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}

}
