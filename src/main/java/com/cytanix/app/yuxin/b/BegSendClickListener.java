/*
 * Handles the options dialog's sixth button. It passes the message's map to the host callback's
 * handleOption with option code 50, together with the context, and then closes the dialog.
 */
package com.cytanix.app.yuxin.b;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class BegSendClickListener implements View.OnClickListener {

	final BegChatItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	BegSendClickListener(BegChatItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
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
