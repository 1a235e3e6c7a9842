/*
 * On click, hands the message item and context to the host callback's handleOption with option
 * code 50, then closes the options dialog. The dialog closes only after handleOption returns, so
 * it stays open if that call throws.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class PoolNewReplyClickListener implements View.OnClickListener {
	final PoolNewListItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	PoolNewReplyClickListener(PoolNewListItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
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
