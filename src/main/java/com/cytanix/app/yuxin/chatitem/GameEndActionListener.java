/*
 * Delete action for a game-end message. It removes the stored message by its _id within the
 * current session, chat type and group, closes the options dialog, then drops the row at the
 * captured position from the chat list.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class GameEndActionListener implements View.OnClickListener {
	final Context context;
	final GameEndAdapter adapter;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;

	GameEndActionListener(GameEndAdapter adapter, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.adapter = adapter;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ChatMessageDao.deleteChatMessageById(context, adapter.chatLayout.getChatParams().sSession, adapter.chatLayout.getChatParams().chatType, item.getString("_id"), adapter.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// Uses the row index captured when the options dialog was built, after the stored copy is
		// already gone.
		adapter.chatLayout.deleteItem(position);
	}
}
