/*
 * Removes the bound map message from the chat list and from its stored record, then sends its
 * location again through MapScreenShotChatLayout.showMapLocation and closes the options dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ShareMapClickListener implements View.OnClickListener {
	
	final MapScreenShotChatLayout owner; 
	final int position;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	ShareMapClickListener(MapScreenShotChatLayout owner, int position, Context context, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The row is removed first, then the record is deleted by "_id" within the current
		// session, chat type and group. The held item still supplies the location afterwards.
		owner.chatLayout.deleteItem(position);
		short sSession = owner.chatLayout.getChatParams().sSession;
		int chatType = owner.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, item.getString("_id"), owner.chatLayout.getChatParams().lGroup);
		owner.showMapLocation(item);
		dialog.dismiss();
	}
}
