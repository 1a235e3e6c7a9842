/*
 * Copy option of the long-press dialog. It puts the nameA text of the message at the captured
 * position on the clipboard through android.text.ClipboardManager, then closes the dialog.
 */
package com.cytanix.app.yutang;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CopyClickListener implements View.OnClickListener {
	final int position;
	final ChatOptionsDialog dialog;
	final ContentLongClickListener longClickListener;
	
	CopyClickListener(ContentLongClickListener longClickListener, int position, ChatOptionsDialog dialog) {
		this.longClickListener = longClickListener;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		ClipboardManager manager = (ClipboardManager) longClickListener.adapter.word.activity.getSystemService(Activity.CLIPBOARD_SERVICE);
		// The position was fixed when the dialog opened, so word.messages must still hold that
		// index when this runs.
		manager.setText(longClickListener.adapter.word.messages.get(position).nameA);
		dialog.dismiss();
	}
}
