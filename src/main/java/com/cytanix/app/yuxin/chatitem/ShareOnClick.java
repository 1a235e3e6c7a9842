/*
 * Click listener that passes the row data to the host callback's handleOption with option code 50.
 * It closes the dialog only after that call returns.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ShareOnClick implements View.OnClickListener {

	final TeacherMultiItem item;
	final Context context;
	final int index;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;
	
	ShareOnClick(TeacherMultiItem item, Context context, int index, AbstractEasyMap data, ChatOptionsDialog dialog) {
		this.item = item;
		this.context = context;
		this.index = index;
		this.data = data;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		item.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}
}
