/*
 * Cancel option of the long-press ChatOptionsDialog. It only closes the dialog, and it holds the
 * ContentLongClickListener that built it.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DialogCancelClickListener implements View.OnClickListener {
	final ChatOptionsDialog dialog;
	final ContentLongClickListener longClickListener;
	DialogCancelClickListener(ContentLongClickListener longClickListener, ChatOptionsDialog dialog) {
		this.longClickListener = longClickListener;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
