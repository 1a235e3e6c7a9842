/*
 * Close option of the game-end options dialog: on click it only dismisses the dialog it was built
 * with. The message and the list are left unchanged.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class GameEndCloseListener implements View.OnClickListener {
	final GameEndAdapter adapter;
	final ChatOptionsDialog dialog;

	GameEndCloseListener(GameEndAdapter adapter, ChatOptionsDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
