/*
 * Click handler that closes the clear dialog, then deletes session 15's list entries and
 * friend-message rows through the application context.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;

final class ClearYuyouSessionClickListener implements View.OnClickListener {

	final YuyouMessageActivity activity;
	
	ClearYuyouSessionClickListener(YuyouMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.clearDialog.dismiss();
		// Keep this session number in step with the one in the where clause below.
		YuxinListHelper.deleteYuxinBySession(this.activity.application, (short) 15);
		this.activity.application.getContentResolver().delete(Chat.FriendMessage.CONTENT_URI, 
				"session=15", null);
	}
	
}
