/*
 * Orders EntityItem2 entries by sortKey with case-sensitive String.compareTo, so "#" keys of
 * unnamed rows come before letters.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class EntityComparator3 implements Comparator<EntityItem2> {

    final EntityList2 owner;

    EntityComparator3(EntityList2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(EntityItem2 lhs, EntityItem2 rhs) {
        return lhs.sortKey.compareTo(rhs.sortKey);
    }
}
