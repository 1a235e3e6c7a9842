/*
 * Sorts the adapter's plainItems and textItems in place with TimeComparator, using a separate
 * comparator instance for each list.
 */
package com.cytanix.app.yuxin;

import java.util.Collections;

import com.cytanix.util.chat.TimeComparator;

final class SortMembersRunnable implements Runnable {
	final GroupChatAdapter host;
	SortMembersRunnable(GroupChatAdapter host) {
		this.host = host;
	}
	@Override
	public final void run() {
		Collections.sort(host.plainItems, new TimeComparator());
		Collections.sort(host.textItems, new TimeComparator());
	}
}
