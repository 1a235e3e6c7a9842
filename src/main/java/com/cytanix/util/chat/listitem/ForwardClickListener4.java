/*
 * Deletes the bound map message: it removes the stored record, closes the options dialog, then
 * drops the message's row from the chat list.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ForwardClickListener4 implements View.OnClickListener {
	
	final MapScreenShotChatLayout owner; 
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	/**
	 * Row index captured when the dialog was built.
	 */
	final int position;
	
	ForwardClickListener4(MapScreenShotChatLayout owner, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.owner = owner;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		short sSession = owner.chatLayout.getChatParams().sSession;
		int chatType = owner.chatLayout.getChatParams().chatType;
		// The record is found by the item's "_id" within the current session, chat type and group,
		// all read from the list host's chat params at click time.
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, item.getString("_id"), owner.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		owner.chatLayout.deleteItem(position);
	}
}
