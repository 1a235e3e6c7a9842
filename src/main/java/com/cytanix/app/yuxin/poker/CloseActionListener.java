/*
 * Handles the delete option of a finished game item's options dialog. It removes the stored
 * message keyed by the row's "_id", using the session, chat type and group from the item's chat
 * layout. Then it closes the dialog and removes the list row at the position captured when the
 * dialog was built.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class CloseActionListener implements View.OnClickListener {

	private final PokerCloseItem pokerCloseItem;
	private final Context context;
	private final AbstractEasyMap data;
	private final ChatOptionsDialog dialog;
	private final int position;
	
	CloseActionListener(PokerCloseItem pokerCloseItem, Context context,
			AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
		this.pokerCloseItem = pokerCloseItem;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Session, chat type and group are read when the click happens, so they follow the
		// layout's chat parameters at that moment.
		short session = pokerCloseItem.chatLayout.getChatParams().sSession;
		int chatType = pokerCloseItem.chatLayout.getChatParams().chatType;
		
		ChatMessageDao.deleteChatMessageById(context, session, 
				chatType, 
				data.getString("_id"), pokerCloseItem.chatLayout.getChatParams().lGroup);
		
		dialog.dismiss();
		pokerCloseItem.chatLayout.deleteItem(position);
		
	}
}
