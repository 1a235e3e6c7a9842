/*
 * Delete action from the options dialog. It removes the stored message by its "_id" within the
 * current session, chat type and group, closes the dialog, and removes the row from the list only
 * when that position reports as checked.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ItemDeleteClickListener implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;
	
	ItemDeleteClickListener(ImageChatLayout imageChatLayout, Context context, AbstractEasyMap item, 
			ChatOptionsDialog dialog, int position) {
		this.imageChatLayout = imageChatLayout;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		short sSession = imageChatLayout.chatLayout.getChatParams().sSession;
		int chatType = imageChatLayout.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, item.getString("_id"),
				imageChatLayout.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// The database delete always runs. The visible row is removed only when
		// isItemChecked(position) returns true.
		if (imageChatLayout.chatLayout.isItemChecked(position)) {
			imageChatLayout.chatLayout.deleteItem(position);
		}
	}
}
