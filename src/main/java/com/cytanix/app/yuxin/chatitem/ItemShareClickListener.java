/*
 * Share action for a trade-fish message. It removes the row from the list and the stored message
 * by its _id, then asks the holder to send the same message map as a sell-fish message, and
 * finally closes the dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ItemShareClickListener implements View.OnClickListener {
	final Context context;
	final TradeFriItem holder;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;

	ItemShareClickListener(TradeFriItem holder, int position, Context context, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.holder = holder;
		this.position = position;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Here the row is removed before the database delete, the reverse of the delete listeners.
		// The item field still holds the map after the row is gone, so sendSellFish can read it.
		holder.chatLayout.deleteItem(position);
		ChatMessageDao.deleteChatMessageById(context, holder.chatLayout.getChatParams().sSession, holder.chatLayout.getChatParams().chatType, item.getString("_id"), holder.chatLayout.getChatParams().lGroup);
		holder.sendSellFish(context , item);
		dialog.dismiss();
	}
}
