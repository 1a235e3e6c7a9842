/*
 * Replaces the published entities with the finished tempEntities, empties the buffer and notifies
 * the listener.
 */
package com.cytanix.app.yuyou.roster;

final class PublishEntityList implements Runnable {

	final EntityListLoader owner;
	
	PublishEntityList(EntityListLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.entities.clear();
        owner.entities.addAll(owner.tempEntities);
        owner.tempEntities.clear();
        owner.listener.onComplete();
	}
	
}
