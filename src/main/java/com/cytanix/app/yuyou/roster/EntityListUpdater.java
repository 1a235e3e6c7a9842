/*
 * Publishes a finished load: copies entities into displayedEntities, empties the working list and
 * notifies the listener. After the first load it starts one more load that fills the pinned flags.
 */
package com.cytanix.app.yuyou.roster;

final class EntityListUpdater implements Runnable {

	final EntityList entityList;

	EntityListUpdater(EntityList entityList) {
		this.entityList = entityList;
	}

	@Override
	public final void run() {
		entityList.displayedEntities.clear();
		entityList.displayedEntities.addAll(entityList.entities);
		entityList.entities.clear();
		entityList.listener.onComplete();
		if (entityList.firstLoad) {
			entityList.firstLoad = false;
			entityList.loader.start();
		}
	}
}
