/*
 * On every click of its view, restarts the adapter's refresh thread with the activity's handler.
 */
package com.cytanix.util.chat;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {
	
	final ChatActivity activity;
	
	ResendClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.chatAdapter.startRefreshThread(activity.handler);
	}
}
