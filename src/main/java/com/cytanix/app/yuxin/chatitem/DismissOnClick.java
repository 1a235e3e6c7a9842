/*
 * Click listener that closes the options dialog it was given and does nothing else.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissOnClick implements View.OnClickListener {

	final TeacherMultiItem item;
	final ChatOptionsDialog dialog;
	
	DismissOnClick(TeacherMultiItem item, ChatOptionsDialog dialog) {
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		//不做处理
		dialog.dismiss();
	}
}
