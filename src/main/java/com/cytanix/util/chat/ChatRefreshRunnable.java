/*
 * Reloads the chat adapter's data, then refreshes the message list with true.
 */
package com.cytanix.util.chat;

final class ChatRefreshRunnable implements Runnable {
	final ChatActivity activity;
	ChatRefreshRunnable(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		activity.chatAdapter.reload();
		activity.refreshChatList(true);
	}
}
