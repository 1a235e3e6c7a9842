/*
 * Handler for the sixth menu option of a gift row. It passes the value 50 and the message map to
 * the host's handleOption, then dismisses the menu, so the dialog stays open while the host call
 * runs.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class GiftSendClickListener implements View.OnClickListener {
	
	final GiftItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog optionsDialog;
	
	GiftSendClickListener(GiftItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog optionsDialog) {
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
