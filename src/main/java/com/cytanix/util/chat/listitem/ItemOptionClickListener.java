/*
 * Resend action from the options dialog. How it resends depends on the length of the message code.
 * A code of at most 13 characters causes the row and stored message to be deleted and the image
 * sent again as new under code 0. A longer code goes through ImageChatLayout.saveMessageContent,
 * which resends under the existing code.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ItemOptionClickListener implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final AbstractEasyMap item;
	final int position;
	final Context context;
	final ChatOptionsDialog dialog;
	
	ItemOptionClickListener(ImageChatLayout imageChatLayout, AbstractEasyMap item, 
			int position, Context context, ChatOptionsDialog dialog) {
		this.imageChatLayout = imageChatLayout;
		this.item = item;
		this.position = position;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String messageCode = item.getString("messageCode");
		if (messageCode.length() <= 13) {
			imageChatLayout.chatLayout.isItemChecked(position);
			
			// The row is removed before the stored message is deleted and the image re-sent.
			imageChatLayout.chatLayout.deleteItem(position);
			
			short sSession = imageChatLayout.chatLayout.getChatParams().sSession;
			int chatType = imageChatLayout.chatLayout.getChatParams().chatType;
			String curImgPath = item.getString("content");
			Long.parseLong(messageCode);
			boolean raw = Integer.parseInt(item.getString("isRaw")) == 1;
			
			ChatMessageDao.deleteChatMessageById(context, sSession, chatType, item.getString("_id"), 
					imageChatLayout.chatLayout.getChatParams().lGroup);
			// Message code 0 is passed, so the host receives this as a fresh send. The raw flag is
			// carried over from the deleted message.
			imageChatLayout.callback.sendImage(0L, curImgPath, raw);
		} else {
			imageChatLayout.saveMessageContent(item);
		}
		dialog.dismiss();
	}
}
