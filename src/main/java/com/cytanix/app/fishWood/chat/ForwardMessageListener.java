/*
 * Click handler for an options dialog entry that hands the message data to the owning item's
 * callback as option 50, then closes the dialog.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ForwardMessageListener implements View.OnClickListener {

	final WoodFishNotifyItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;

	ForwardMessageListener(WoodFishNotifyItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The option is handled before dismissal, so the callback runs while the dialog is still
		// open.
		owner.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
