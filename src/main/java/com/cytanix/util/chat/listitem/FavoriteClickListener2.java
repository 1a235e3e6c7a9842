/*
 * Click handler for the options dialog's sixth entry. It passes the bound message item to the
 * host's handleOption with option code 50, then closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class FavoriteClickListener2 implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	FavoriteClickListener2(ImageChatLayout imageChatLayout, Context context, int position, 
			AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.imageChatLayout = imageChatLayout;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The host callback runs before the dismiss, so the dialog stays on screen until
		// handleOption returns.
		imageChatLayout.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}
}
