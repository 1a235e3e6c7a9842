/*
 * Orders ListRows by String.compareTo on their sort keys, so the order follows character codes,
 * with uppercase before lowercase.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class SortKeyComparator3 implements Comparator<ListRow> {

    //外部类对象
    final FriendRoster owner;

    SortKeyComparator3(FriendRoster owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ListRow lhs, ListRow rhs) {
        return lhs.pinyin.compareTo(rhs.pinyin);
    }

}
