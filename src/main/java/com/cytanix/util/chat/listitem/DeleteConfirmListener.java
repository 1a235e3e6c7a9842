/*
 * Deletes one chat message from storage and from the visible list when its button in the options
 * dialog is pressed, then closes that dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class DeleteConfirmListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	final int position;
	
	DeleteConfirmListener(NameCardChatLayout nameCardChatLayout, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.layout = nameCardChatLayout;
		this.context = context;
		this.data = item;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Session, chat type and group code come from the host's current chat parameters, so the
		// delete targets the store of the conversation on screen, and the row is matched by its
		// "_id" field.
		short sSession = layout.chatLayout.getChatParams().sSession;
		int chatType = layout.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, data.getString("_id"), layout.chatLayout.getChatParams().lGroup);
		// The dialog closes before the row is removed. Removal uses the position captured when the
		// dialog was built.
		dialog.dismiss();
		layout.chatLayout.deleteItem(position);
	}
}
