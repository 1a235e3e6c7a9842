/*
 * Moves the current pass's groups from groupedByInitial into publishedGroups, which share the same
 * lists, then empties the working array and notifies the listener.
 */
package com.cytanix.app.yuyou.roster;

final class PublishEntityIndex implements Runnable {

	final EntityIndex owner;
	
	PublishEntityIndex(EntityIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.publishedGroups.clear();
        for (int i = 0, size = owner.groupedByInitial.size(); i < size; i++) {
        	owner.publishedGroups.put(owner.groupedByInitial.keyAt(i), owner.groupedByInitial.valueAt(i));
        }
        owner.groupedByInitial.clear();
        owner.listener.onComplete();
	}
	
}
