/*
 * Sorts the picture list by date, renumbers each picture's index to its new position, sorts the
 * messages with MessageComparator, then signals message 5.
 */
package com.cytanix.util.chat;

import java.util.Collections;

/**
 * 对图片列表和消息列表排序
 * 
 */
final class SortAndRefreshRunnable implements Runnable {

	final ChatAdapter owner;
	
	SortAndRefreshRunnable(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Collections.sort(owner.chatPicInfos, new TimeComparator());

		for (int j = 0; j < owner.chatPicInfos.size(); j++) {
			owner.chatPicInfos.get(j).index = j;
		}

		Collections.sort(owner.getData().getItems(), new MessageComparator());

		owner.sendEmptyMessage(5);
	}
}
