/*
 * Passes the row's data to the host as option 50 and then closes the options dialog; the host
 * decides what the option does.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class OptionClickListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	OptionClickListener(NameCardChatLayout nameCardChatLayout, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.layout = nameCardChatLayout;
		this.context = context;
		this.position = position;
		this.data = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The host handles the option before the dialog is dismissed.
		layout.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
