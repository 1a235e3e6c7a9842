/*
 * Orders FriendEntry2 rows by sortKey with String.compareTo. FriendListManager uses it to sort
 * tempList before filtering.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class NameComparator4 implements Comparator {
    final FriendListManager manager;

    NameComparator4(final FriendListManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        FriendEntry2 a = (FriendEntry2) lhs;
        FriendEntry2 b = (FriendEntry2) rhs;
        // Both keys must be non-null, or the sort throws a NullPointerException.
        return a.sortKey.compareTo(b.sortKey);
    }
}
