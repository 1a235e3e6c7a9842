/*
 * Follow-up step for FriendRoster: passes its readyIds to StringHelper.removeMatching with
 * argument 4 and starts the roster's loader only when that call returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class RosterEmptyRefresher implements ControlAction {

    final FriendRoster holder;
    RosterEmptyRefresher(FriendRoster holder) {
        this.holder = holder;
    }
    
    @Override
    public final void execute() {
        final int updates = new StringHelper(holder.context).removeMatching(holder.readyIds, 4);
        if (updates == 0) {
            holder.loader.start();
        }
    }
}
