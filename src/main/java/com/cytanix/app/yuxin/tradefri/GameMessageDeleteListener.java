/*
 * Confirm handler of the clear dialog. It removes the session-16 entries through YuxinListHelper,
 * deletes the session-16 rows from the friend message provider, and then closes the dialog.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.ContentResolver;
import android.view.View;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.widget.utils.PromptDialog;

final class GameMessageDeleteListener implements View.OnClickListener {

	final GameMessageActivity activity;
	final PromptDialog dialog;

	GameMessageDeleteListener(GameMessageActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		YuxinListHelper.deleteYuxinBySession(activity, (short) 16);
		
		ContentResolver resolver = activity.getContentResolver();
		// The selection is literal text with no arguments, so every row whose session column
		// equals 16 is deleted.
		resolver.delete(Chat.FriendMessage.CONTENT_URI, "session=16", null);
		dialog.dismiss();
	}

}
