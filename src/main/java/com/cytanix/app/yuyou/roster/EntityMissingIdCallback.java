/*
 * Runs in EntityList2's lookup helper: resolves up to four missing names and restarts the list's
 * loader if any arrived.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;

final class EntityMissingIdCallback implements ControlAction {

    final EntityList2 owner;

    EntityMissingIdCallback(EntityList2 owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (owner.resolveUnnamedIds(4) == 0) {
            owner.loader.start();
        }
    }
}
