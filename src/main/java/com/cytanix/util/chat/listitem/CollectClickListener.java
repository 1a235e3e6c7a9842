/*
 * Options-dialog handler that deletes the message behind one chat row. It removes the stored
 * record by its "_id" under the chat's session, type and group, closes the dialog, and then drops
 * the row at the captured position from the list.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class CollectClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	final int position;

	CollectClickListener(UrlMessageItem parent, Context context,
						 AbstractEasyMap data, ChatOptionsDialog dialog, int position) {

		this.parent = parent;
		this.context = context;
		this.data = data;
		this.dialog = dialog;
		this.position = position;

	}

	@Override
	public void onClick(View v) {

		short session = parent.chatLayout.getChatParams().sSession;
		int chatType = parent.chatLayout.getChatParams().chatType;
		// The stored copy is deleted first, so the row only leaves the list after the delete call
		// has returned.
		ChatMessageDao.deleteChatMessageById(context, session, chatType, data.getString("_id"), parent.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		parent.chatLayout.deleteItem(position);

	}

}
