/*
 * Options-dialog handler that puts the bound item's content text on the clipboard and then closes
 * the dialog. It uses the android.text ClipboardManager.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CopyClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final Context context;
	final ChatOptionsDialog dialog;

	CopyClickListener(UrlMessageItem parent, Context context, ChatOptionsDialog dialog) {

		this.parent = parent;
		this.context = context;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {

		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// content is read at click time, so it holds the value stored by the item's latest
		// onBindItem.
		clip.setText(parent.content);
		dialog.dismiss();

	}

}
