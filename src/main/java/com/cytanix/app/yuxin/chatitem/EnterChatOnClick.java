/*
 * Click listener that removes the row at the saved index from the list. It then deletes the stored
 * message named by the row's "_id" in the current session, chat type and group, and dismisses the
 * dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class EnterChatOnClick implements View.OnClickListener {

	final TeacherMultiItem item;
	final int index;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	EnterChatOnClick(TeacherMultiItem item, int index, Context context, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.item = item;
		this.index = index;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The list row goes first here, while ConfirmOnClick removes it last. Both use the index
		// saved when the listener was built.
		item.chatLayout.deleteItem(index);
		short session = item.chatLayout.getChatParams().sSession;
		int chatType = item.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, chatType, data.getString("_id"), item.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
	}
}
