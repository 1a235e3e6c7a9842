/*
 * Reads the choice a CommentDeleteMenuDialog recorded and acts on it once the dialog closes. A
 * delete choice goes to the controller; a copy choice puts text read from the database on the
 * clipboard.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.util.data.CycleDatabase;

/**
 * Acts on the user's choice only after the dialog is dismissed. The dialog must be a
 * CommentDeleteMenuDialog and context must be an CytanixActivity.
 */
final class MenuDismissListener implements DialogInterface.OnDismissListener {

	final Context context;
	final YuquanCallback controller;
	final long messageCode;

	MenuDismissListener(YuquanCallback controller, Context context, long messageCode) {
		this.controller = controller;
		this.context = context;
		this.messageCode = messageCode;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Delete wins when both flags are set; copy is checked only otherwise.
		if (((CommentDeleteMenuDialog) dialog).deleteChosen) {
			if (((CommentDeleteMenuDialog) dialog).item != null) {
				// The trailing 1 is the action argument; ItemActionClickListener passes 0 in the
				// same position.
				controller.sendMessageAction(((CommentDeleteMenuDialog) dialog).item, ((CommentDeleteMenuDialog) dialog).itemId,
						1);
			}
		} else if (((CommentDeleteMenuDialog) dialog).copyChosen && ((CommentDeleteMenuDialog) dialog).item != null) {
			// The copied text is looked up by the messageCode given at construction, not taken
			// from the dialog's item. The item only has to be non-null.
			String text = CycleDatabase.getSubitemByMessage(((CytanixActivity) context).application, messageCode).text;
			ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			manager.setText(text);
		}
	}

}
