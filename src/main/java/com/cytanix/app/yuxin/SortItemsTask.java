/*
 * Sorts the adapter's frames with TimeComparator; YuxinChatAdapter.onDataLoaded submits it to the
 * host executor after each load.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.chat.TimeComparator;

import java.util.Collections;

final class SortItemsTask implements Runnable {

	final YuxinChatAdapter adapter;

	SortItemsTask(YuxinChatAdapter yuxinChatAdapter) {
		adapter = yuxinChatAdapter;
	}

	@Override
	public void run() {
		Collections.sort(adapter.items, new TimeComparator());
	}
}
