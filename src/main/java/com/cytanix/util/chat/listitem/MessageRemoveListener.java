/*
 * Click listener that deletes the stored message by its _id for the host's current session, chat
 * type and group, closes the dialog, then removes the entry at the captured position from the host
 * list.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 删除的监听
 */
final class MessageRemoveListener implements View.OnClickListener {
	
	final VideoChatLayout owner;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;
	
	MessageRemoveListener(VideoChatLayout layout, Context context, 
			AbstractEasyMap item, ChatOptionsDialog dialog, int index) {
		this.owner = layout;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = index;
	}

	@Override
	public void onClick(View v) {
		short session = owner.chatLayout.getChatParams().sSession;
		int type = owner.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, type, item.getString("_id"), 
				owner.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// The position was captured when the dialog was built, so it must still match the item
		// when clicked.
		owner.chatLayout.deleteItem(position);
	}

}
