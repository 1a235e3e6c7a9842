/*
 * Handles the download option of the long-press options dialog on a video message. It passes
 * option code 50 and the list item to the host callback's handleOption, then closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DownloadVideoClickListener implements View.OnClickListener {

	final VideoChatLayout layout;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	DownloadVideoClickListener(VideoChatLayout layout, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.layout = layout;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		layout.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}
	
}
