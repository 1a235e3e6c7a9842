/*
 * Handles one option in the map message's options dialog: it passes option code 50 and the bound
 * message to the host callback, then closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ActionClickListener implements View.OnClickListener {
	
	final MapScreenShotChatLayout owner;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	ActionClickListener(MapScreenShotChatLayout owner, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The option code is fixed at 50, and the callback's handleOption decides what it
		// triggers.
		owner.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}
}
