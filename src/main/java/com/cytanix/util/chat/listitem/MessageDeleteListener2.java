/*
 * Click listener that removes the item at a position from the host list, deletes its stored
 * message by _id within the current session, chat type and group, then passes the item to the
 * layout's forwardMedia and closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 删除消息后调用 forwardMedia 的监听
 */
final class MessageDeleteListener2 implements View.OnClickListener {
	
	final VideoChatLayout owner;
	final int position;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	MessageDeleteListener2(VideoChatLayout layout, int index, Context context, 
			AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = layout;
		this.position = index;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The list entry goes before the database row, the reverse of MessageRemoveListener.
		owner.chatLayout.deleteItem(position);
		short session = owner.chatLayout.getChatParams().sSession;
		int type = owner.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, type, item.getString("_id"), 
				owner.chatLayout.getChatParams().lGroup);
		owner.forwardMedia(item);
		dialog.dismiss();
	}

}
