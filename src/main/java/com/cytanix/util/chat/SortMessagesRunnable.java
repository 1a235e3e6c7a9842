/*
 * Sorts the adapter's messages in place with MessageComparator, then signals the adapter with
 * message 5.
 */
package com.cytanix.util.chat;

import java.util.Collections;

/**
 * 对消息列表排序
 * 
 */
final class SortMessagesRunnable implements Runnable {

	final ChatAdapter owner;
	
	SortMessagesRunnable(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Collections.sort(owner.getData().getItems(), new MessageComparator());

		owner.sendEmptyMessage(5);
	}
}
