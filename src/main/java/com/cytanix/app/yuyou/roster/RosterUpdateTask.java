/*
 * Publishes a finished load. It moves every group, keys and lists unchanged, from groups into
 * visibleGroups, empties groups, and reports the total row count to the listener.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

final class RosterUpdateTask implements Runnable {

    //外部类对象
    final FriendRoster owner;

    RosterUpdateTask(FriendRoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<ListRow> list;
        owner.visibleGroups.clear();
        int length = owner.groups.size();
        int total = 0;
        for (int i = 0; i < length; i++) {
            list = owner.groups.valueAt(i);
            owner.visibleGroups.put(owner.groups.keyAt(i), list);
            if (list != null) {
                total += list.size();
            }
        }
        owner.groups.clear();
        owner.listener.select(total);
    }

}
