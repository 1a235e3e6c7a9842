/*
 * Click handler that ImageChatLayout.onBindItem installs as the options dialog's first listener. A
 * tap only dismisses that dialog.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener3 implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final ChatOptionsDialog dialog;
	
	DismissClickListener3(ImageChatLayout imageChatLayout, ChatOptionsDialog dialog) {
		this.imageChatLayout = imageChatLayout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
