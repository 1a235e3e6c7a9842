/*
 * Click listener for a dialog's confirm action. It deletes the stored chat message whose "_id" is
 * in the row data, using the session, chat type and group of the current chat. It then dismisses
 * the dialog and removes the row at the saved index, so the stored copy goes first and the list
 * row last.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ConfirmOnClick implements View.OnClickListener {

	final TeacherMultiItem item;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	final int index;
	
	ConfirmOnClick(TeacherMultiItem item, Context context, AbstractEasyMap data, ChatOptionsDialog dialog, int index) {
		this.item = item;
		this.context =context;
		this.data = data;
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		short session = item.chatLayout.getChatParams().sSession;
		int chatType = item.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, chatType, data.getString("_id"), item.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		item.chatLayout.deleteItem(index);
	}
}
