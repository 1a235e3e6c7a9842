/*
 * Orders FriendIconItem rows by sortKey using String.compareTo. It is used by FriendIconManager
 * before filtering and publishing.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class IconNameComparator implements Comparator {
    final FriendIconManager manager;

    IconNameComparator(final FriendIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        FriendIconItem a = (FriendIconItem) lhs;
        FriendIconItem b = (FriendIconItem) rhs;
        // Each sortKey must be non-null here, because a null key makes compareTo throw during the
        // sort.
        return a.sortKey.compareTo(b.sortKey);
    }
}
