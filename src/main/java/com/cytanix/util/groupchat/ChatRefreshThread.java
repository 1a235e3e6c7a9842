/*
 * Calls the activity's onGroupChanged hook off the UI thread; updateTitleDrawable starts it when
 * the group is inactive.
 */
package com.cytanix.util.groupchat;

final class ChatRefreshThread extends Thread {

	final GroupChatActivity activity;
	
	ChatRefreshThread(GroupChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.onGroupChanged();
	}
}
