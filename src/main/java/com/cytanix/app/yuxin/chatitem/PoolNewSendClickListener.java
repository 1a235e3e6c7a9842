/*
 * Deletes a message on click, first from stored chat history by its "_id", using the session, chat
 * type and group read from the owner's chat parameters at click time. It then closes the dialog
 * and removes the list row at the position captured when the dialog was built.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class PoolNewSendClickListener implements View.OnClickListener {
	final PoolNewListItem owner;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	final int position;
	
	PoolNewSendClickListener(PoolNewListItem owner, Context context,
			AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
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
