/*
 * Handles the option-dialog button that passes the message to the host callback as option 50. It
 * then closes the dialog; the context and position fields are stored but only context is used.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class SendGiftListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	SendGiftListener(WoodFishChatItem owner, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		owner.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}

}
