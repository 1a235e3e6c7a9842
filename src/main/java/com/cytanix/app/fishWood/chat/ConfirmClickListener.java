/*
 * Handles one option-dialog button for a wood-fish chat message. It removes the row at the
 * captured position from the chat list, then deletes the stored message by its _id under the
 * host's session, chat type and group. Finally it closes the dialog.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ConfirmClickListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	final int position;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	ConfirmClickListener(WoodFishChatItem owner, int position, Context context, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The row is removed from the list before the stored copy is deleted, which is the reverse
		// of DismissAndRemoveListener. The position is the index captured when the dialog was
		// built.
		owner.chatLayout.deleteItem(position);

		short sSession = owner.chatLayout.getChatParams().sSession;
		int iChatType = owner.chatLayout.getChatParams().chatType;
	
		
		ChatMessageDao.deleteChatMessageById(context, sSession, iChatType, item.getString("_id"), owner.chatLayout.getChatParams().lGroup);
	
		// The dialog is dismissed last, so it stays open if either delete call throws.
		dialog.dismiss();
	}
}
