/*
 * Copies tempList into items, empties tempList and calls the listener; on the first publish only,
 * it clears initial and starts one more load.
 */
package com.cytanix.app.yuyou.roster;

final class EntityPublishTask implements Runnable {

    final EntityList2 owner;

    EntityPublishTask(EntityList2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.items.clear();
        owner.items.addAll(owner.tempList);
        owner.tempList.clear();
        owner.listener.onComplete();
        if (owner.initial) {
            owner.initial = false;
            // recall
            owner.loader.start();
        }
    }
}
