/*
 * Copies the status reported by the name loader into spare2, which getView reads to choose fixed
 * text instead of reloading.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.yuyou.IntCallback;

final class CardStatusCallback implements IntCallback {
    final VisitorListAdapter2 outer;
    final FishmanRecord item;

    CardStatusCallback(VisitorListAdapter2 adapter, FishmanRecord item) {
        this.outer = adapter;
        this.item = item;
    }

    @Override
    public void onResult(int status) {
        item.spare2 = status;
    }
}
