/*
 * Copies byLetter's buckets into sortedByLetter, which share the same lists, then empties byLetter
 * and notifies the listener that the room index changed.
 */
package com.cytanix.app.yuyou.roster;

final class PublishRoomIndex implements Runnable {
	
	final RoomMemberIndex owner;
	
	PublishRoomIndex(RoomMemberIndex owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sortedByLetter.clear();
        for (int i = 0, size = owner.byLetter.size(); i < size; i++) {
        	owner.sortedByLetter.put(owner.byLetter.keyAt(i), owner.byLetter.valueAt(i));
        }
        owner.byLetter.clear();
        owner.listener.onComplete();
	}
	
}
