/*
 * Closes the group chat screen on click; it serves as the confirm action of the dialog shown when
 * a join attempt reports 2083 or 2085.
 */
package com.cytanix.util.groupchat;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final GroupChatActivity activity;
	
	FinishClickListener(GroupChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
