/*
 * Posted to the loader's handler after each load; it moves the finished lists from typedGroups
 * into sortedGroups and from plainGroups into archivedGroups, then calls the listener.
 */
package com.cytanix.app.yuyou.roster;

final class GroupPublishTask implements Runnable {
	final GroupLoader owner;

	GroupPublishTask(GroupLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.sortedGroups.clear();
		int size = owner.typedGroups.size();
		for (int i = 0; i < size; i++) {
			owner.sortedGroups.put(owner.typedGroups.keyAt(i), owner.typedGroups.valueAt(i));
		}
		// Only the map is cleared; its lists now belong to sortedGroups.
		owner.typedGroups.clear();
		owner.archivedGroups.clear();
		size = owner.plainGroups.size();
		for (int i = 0; i < size; i++) {
			owner.archivedGroups.put(owner.plainGroups.keyAt(i), owner.plainGroups.valueAt(i));
		}
		owner.plainGroups.clear();
		owner.listener.onComplete();
	}
}
