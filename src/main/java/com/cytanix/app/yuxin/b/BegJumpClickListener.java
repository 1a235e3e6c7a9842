/*
 * Deletes the chosen chat message for the dialog's fourth button. It removes the stored row by its
 * _id within the current session, chat type and group, then closes the dialog. Last, it drops the
 * list item at the position captured when the dialog was opened.
 */
package com.cytanix.app.yuxin.b;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class BegJumpClickListener implements View.OnClickListener {

	final BegChatItem owner;
	final Context context;
	final AbstractEasyMap data; 
	final ChatOptionsDialog dialog;
	final int position;
	
	BegJumpClickListener(BegChatItem owner, Context context, AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
		this.owner = owner;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		short sSession = owner.chatLayout.getChatParams().sSession;
		int chatType = owner.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, data.getString("_id"), owner.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		owner.chatLayout.deleteItem(position);
	}

}
