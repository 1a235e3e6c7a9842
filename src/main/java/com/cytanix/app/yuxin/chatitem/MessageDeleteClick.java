/*
 * Click listener for the delete option of a property list item. It removes the stored message,
 * closes the dialog and then drops the row from the list.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class MessageDeleteClick implements android.view.View.OnClickListener {

	final PropertyListItem owner;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	final int position;

	MessageDeleteClick(PropertyListItem owner, Context context, AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
		this.owner = owner;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		short session = owner.chatLayout.getChatParams().sSession;
		int chatType = owner.chatLayout.getChatParams().chatType;
		// The row is found by its "_id" within the current session, chat type and group, all read
		// from the list's chat params.
		ChatMessageDao.deleteChatMessageById(context, session, chatType, data.getString("_id"), owner.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// Removing the list row after the storage delete keeps the visible list in step with what
		// is stored.
		owner.chatLayout.deleteItem(position);
	}
}
