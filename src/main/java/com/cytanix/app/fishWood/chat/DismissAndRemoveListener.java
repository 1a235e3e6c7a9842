/*
 * Handles another option-dialog button that also removes a wood-fish message. It deletes the
 * stored copy by _id, session, chat type and group first, then closes the dialog, and only then
 * removes the list row at the captured position.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class DismissAndRemoveListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;
	
	DismissAndRemoveListener(WoodFishChatItem owner, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.owner = owner;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		short sSession = owner.chatLayout.getChatParams().sSession;
		int iChatType = owner.chatLayout.getChatParams().chatType;

		ChatMessageDao.deleteChatMessageById(context, sSession, iChatType, item.getString("_id"), owner.chatLayout.getChatParams().lGroup);
						
		dialog.dismiss();
		
		// The list row is removed after the dialog closes, using the index captured when the
		// dialog was created.
		owner.chatLayout.deleteItem(position);
	}

}
