/*
 * Handler for the sixth menu option of a FuyuChatItem row. It hands the value 50 and the message
 * map to the host's handleOption, then closes the options dialog after that call returns.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class SendClickListener implements View.OnClickListener {
	
	final FuyuChatItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog optionsDialog;
	
	SendClickListener(FuyuChatItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog optionsDialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.data = data;
		this.optionsDialog = optionsDialog;
	}
	
	@Override
	public void onClick(View v) {

		
		owner.callback.handleOption(context, 50, data);
		
		optionsDialog.dismiss();
	}
}
