/*
 * Comparator that FreezeListAdapter uses to move frozen items (enabled true) behind the others
 * after a row's state changes.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ItemInfo;

import java.util.Comparator;

// sorts frozen items after the others
final class FreezeItemComparator implements Comparator {
    final FreezeListAdapter adapter;

    FreezeItemComparator(FreezeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ItemInfo item1 = (ItemInfo) lhs;
        ItemInfo item2 = (ItemInfo) rhs;
        // Items in the same state compare equal, so the stable Collections.sort keeps their
        // existing order.
        if ((item1.enabled && item2.enabled) || (!item1.enabled && !item2.enabled)) {
            return 0;
        }
        // A frozen lhs with an open rhs gives 1, which places lhs later; the reverse case gives
        // -1.
        if (item1.enabled && !item2.enabled) {
            return 1;
        }
        return -1;
    }
}
