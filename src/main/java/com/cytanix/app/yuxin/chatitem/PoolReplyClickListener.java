/*
 * Third button of PoolListItem's dialog: on click it hands the message item and context to the
 * host callback's handleOption with option code 50, then closes the dialog. A throwing handler
 * leaves the dialog open.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class PoolReplyClickListener implements View.OnClickListener {
	final PoolListItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	PoolReplyClickListener(PoolListItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
