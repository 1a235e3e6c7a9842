/*
 * Option handler for an AddFishItem row. It forwards the context and message map to the holder's
 * host through handleOption with code 50, then dismisses the options dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ItemOptionClickListener implements View.OnClickListener {
	final Context context;
	final AddFishItem holder;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;

	ItemOptionClickListener(AddFishItem holder, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.holder = holder;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Dismissal follows the host call, so a throw from handleOption leaves the dialog open.
		holder.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}
}
