/*
 * Fourth option of the long-press dialog. It slides any open row shut, stores the pressed position
 * as selectedIndex, starts operation (4, 3) as the delete popup does, then closes the dialog.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ItemActionClickListener implements View.OnClickListener {
	final ContentLongClickListener longClickListener;
	final int position;
	final ChatOptionsDialog dialog;
	ItemActionClickListener(ContentLongClickListener longClickListener, int position, ChatOptionsDialog dialog) {
		this.longClickListener = longClickListener;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		longClickListener.adapter.resetScroll();
		longClickListener.adapter.word.selectedIndex = position;
		longClickListener.adapter.word.startNetaOperation(4, 3);
		dialog.dismiss();
	}
}
