/*
 * Delete action for a TradeFriItem message. It removes the stored message by its _id within the
 * current session, chat type and group, closes the options dialog, then drops the row at the
 * captured position from the chat list.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class SessionActionClickListener implements View.OnClickListener {
	final Context context;
	final TradeFriItem holder;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	final int position;

	SessionActionClickListener(TradeFriItem holder, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
		this.holder = holder;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ChatMessageDao.deleteChatMessageById(context, holder.chatLayout.getChatParams().sSession, holder.chatLayout.getChatParams().chatType, item.getString("_id"), holder.chatLayout.getChatParams().lGroup);
		dialog.dismiss();
		// Uses the row index captured when the options dialog was built, after the stored copy is
		// already gone.
		holder.chatLayout.deleteItem(position);
	}
}
