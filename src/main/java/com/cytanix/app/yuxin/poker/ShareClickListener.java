/*
 * Deletes a poker result message when its dialog option is tapped. It removes the stored row
 * matching the item's "_id" within the current session, chat type and group, then closes the
 * dialog and drops the row from the list.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ShareClickListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;
	
	ShareClickListener(PokerResultLayout layout, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.layout = layout;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		short session = layout.chatLayout.getChatParams().sSession;
		int chatType = layout.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, chatType, item.getString("_id"), layout.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// The list row is removed last, after the stored message is gone, using the position
		// captured when the dialog was opened.
		layout.chatLayout.deleteItem(position);
	}

}
