/*
 * Background thread that writes the coin flag through ChatMessageDao with the given force value,
 * keeping that write off the caller's thread.
 */
package com.cytanix.util.chat;

import com.cytanix.util.data.ChatMessageDao;

final class ChatSyncThread extends Thread {
	
	final ChatAdapter controller;
	final boolean force;
	
	ChatSyncThread(ChatAdapter controller, boolean force) {
		this.controller = controller;
		this.force = force;
	}
	
	@Override
	public final void run() {
		ChatMessageDao.setCoinFlag(controller.context, force);
	}
}
