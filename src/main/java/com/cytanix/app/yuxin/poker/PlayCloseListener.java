/*
 * Handles the delete option of an in-progress game item's dialog. The record keyed by the row's
 * "_id" is removed from storage using the session, chat type and group of the item's chat layout.
 * Then the dialog closes and the list row at the captured position is removed.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class PlayCloseListener implements View.OnClickListener {
	
	private final PokerPlayItem pokerPlayItem;
	private final Context context;
	private final AbstractEasyMap data;
	private final ChatOptionsDialog dialog;
	private final int position;
	
	PlayCloseListener(PokerPlayItem pokerPlayItem, Context context,
			AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
		this.pokerPlayItem = pokerPlayItem;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
		this.position = position;
		
	}

	@Override
	public void onClick(View v) {
		short session = pokerPlayItem.chatLayout.getChatParams().sSession;
		int chatType = pokerPlayItem.chatLayout.getChatParams().chatType;
		
		// Storage is cleared before the list row is removed, and the row index is the one captured
		// when the dialog opened.
		ChatMessageDao.deleteChatMessageById(context, session, 
				chatType, 
				data.getString("_id") , pokerPlayItem.chatLayout.getChatParams().lGroup);
		
		dialog.dismiss();
		pokerPlayItem.chatLayout.deleteItem(position);
	}

}
