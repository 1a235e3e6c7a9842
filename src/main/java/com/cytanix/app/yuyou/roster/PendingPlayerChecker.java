/*
 * Checks the friends queued in FriendRoster.pendingIds for player detail through FriendDataHelper.
 * If any now have content, the roster reloads; ids that are still blank go to readyIds for a
 * RosterEmptyRefresher run on deferredLoader.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class PendingPlayerChecker implements ControlAction {

    //外部类对象
    final FriendRoster owner;

    PendingPlayerChecker(FriendRoster owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        ArrayList<Long> ids = new ArrayList<Long>();
        int count = 0;
        ids.addAll(owner.pendingIds);
        owner.pendingIds.clear();
        for (long userId : ids) {
            // At most 200 resolved ids are counted. After that limit, the remaining ids are
            // dropped, since they were already removed from pendingIds.
            if (count == 200) {
                break;
            }
            if (!StringHelper.isBlank(FriendDataHelper.getPlayerDetail(owner.context, userId).content)) {
                count++;
            } else {
                owner.readyIds.add(userId);
            }
        }
        if (count > 0) {
            owner.loader.start();
        }
        if (owner.readyIds.size() > 0) {
            if (owner.deferredLoader == null) {
                owner.deferredLoader = new RunControlHelper(owner.context, new RosterEmptyRefresher(owner));
            }
            owner.deferredLoader.start();
        }
    }

}
