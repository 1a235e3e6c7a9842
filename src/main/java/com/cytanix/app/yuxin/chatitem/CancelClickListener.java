/*
 * Click handler that only dismisses the chat options dialog passed to its constructor. It closes
 * the menu without changing any message.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CancelClickListener implements View.OnClickListener {
	final TradeFriItem holder;
	final ChatOptionsDialog dialog;

	CancelClickListener(TradeFriItem holder, ChatOptionsDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
