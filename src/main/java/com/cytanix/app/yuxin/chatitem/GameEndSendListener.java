/*
 * Send option for a game-end message. It forwards the context and message map to the host's
 * handleOption with option code 50, then dismisses the options dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class GameEndSendListener implements View.OnClickListener {
	final Context context;
	final GameEndAdapter adapter;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;

	GameEndSendListener(GameEndAdapter adapter, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The host call comes first, so the dialog is still open while handleOption runs.
		adapter.callback.handleOption(this.context , 50 , item);
		dialog.dismiss();
	}
}
