/*
 * Moves the groups built by execute into visibleGroups key by key, clears groups and calls the
 * listener; clearing drops only map entries, so the lists live on in visibleGroups.
 */
package com.cytanix.app.yuyou.roster;

final class ContactPublishTask implements Runnable {

	final ContactList owner;
	
	ContactPublishTask(ContactList owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.visibleGroups.clear();
		int size = owner.groups.size();
        for (int i = 0; i < size; i++) {
            owner.visibleGroups.put(owner.groups.keyAt(i), owner.groups.valueAt(i));
        }
        owner.groups.clear();
        owner.listener.onComplete();
	}
}
