/*
 * Stores the status reported by the card name loader into item.exist. It does not refresh the
 * list, so the new state appears on the row's next bind.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.IntCallback;

final class CardItemStatusCallback implements IntCallback {
    final VisitorCardAdapter outer;
    final LocalFish item;

    CardItemStatusCallback(VisitorCardAdapter adapter, LocalFish item) {
        this.outer = adapter;
        this.item = item;
    }

    @Override
    public void onResult(int status) {
        item.exist = status;
    }
}
