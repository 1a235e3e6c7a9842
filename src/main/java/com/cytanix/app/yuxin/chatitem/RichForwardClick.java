/*
 * Forward option of RichMessageItem's options dialog. It passes the row data to the host as option
 * code 50, then dismisses the dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class RichForwardClick implements android.view.View.OnClickListener {

	final RichMessageItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;

	RichForwardClick(RichMessageItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The host handles the option before the dialog closes.
		owner.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
