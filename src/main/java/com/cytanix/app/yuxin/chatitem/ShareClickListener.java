/*
 * Handles the share entry in a chat options dialog. It passes option code 50 and the row's data to
 * the list callback, then closes the dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 分享点击监听器
 */
final class ShareClickListener implements View.OnClickListener {

	final WalkRoomItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	ShareClickListener(WalkRoomItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The callback does the sharing work. The dialog closes only after handleOption returns.
		owner.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
