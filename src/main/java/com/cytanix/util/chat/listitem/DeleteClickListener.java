/*
 * Options-dialog handler that removes a row and its stored record, sends the row's content again
 * as a new text message through the item's sendContent, and closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class DeleteClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final int position;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;

	DeleteClickListener(UrlMessageItem parent, int position, Context context,
						AbstractEasyMap data, ChatOptionsDialog dialog) {

		this.parent = parent;
		this.position = position;
		this.context = context;
		this.data = data;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {

		// The list row is removed before the stored record is deleted by "_id" and before the
		// resend, so the row is already gone even if the delete or the send fails.
		parent.chatLayout.deleteItem(position);
		short session = parent.chatLayout.getChatParams().sSession;
		int chatType = parent.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, chatType, data.getString("_id"), parent.chatLayout.getChatParams().lGroup);
		parent.sendContent(data);
		dialog.dismiss();
	}

}
