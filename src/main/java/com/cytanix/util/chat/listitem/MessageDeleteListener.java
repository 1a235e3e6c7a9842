/*
 * Deletes a name card message and then sends the same card again, closing the options dialog last.
 * Unlike DeleteConfirmListener, it removes the list row before deleting from storage.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class MessageDeleteListener implements View.OnClickListener {

	final NameCardChatLayout layout;
	final int position;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	MessageDeleteListener(NameCardChatLayout nameCardChatLayout, int position, Context context, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.layout = nameCardChatLayout;
		this.position = position;
		this.context = context;
		this.data = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		layout.chatLayout.deleteItem(position);
		short sSession = layout.chatLayout.getChatParams().sSession;
		int chatType = layout.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, sSession, chatType, data.getString("_id"), layout.chatLayout.getChatParams().lGroup);
		// The resend reads the same row map, which this listener still holds after the list item
		// is gone.
		layout.sendNameCard(data);
		dialog.dismiss();
	}
}
