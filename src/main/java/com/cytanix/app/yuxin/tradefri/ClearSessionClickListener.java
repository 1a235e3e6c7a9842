/*
 * Click handler for the confirm button of the clear dialog: it deletes session 25's list entries
 * and its friend-message rows, then closes the dialog.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClearSessionClickListener implements View.OnClickListener {
	
	final YugeMessageActivity activity;
	final PromptDialog dialog;
	
	ClearSessionClickListener(YugeMessageActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The short passed here and the number in the where clause must match, or the two deletes
		// remove different sessions.
		YuxinListHelper.deleteYuxinBySession(this.activity, (short) 25);
		this.activity.getContentResolver().delete(Chat.FriendMessage.CONTENT_URI, 
				"session=25", null);
		this.dialog.dismiss();
	}
	
}
