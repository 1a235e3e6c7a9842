/*
 * Listener for room setup events on the card adapter's loader; any event rebinds the whole card
 * list.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.LongCallback;

final class CardDataListener implements LongCallback {
    final VisitorCardAdapter adapter;

    CardDataListener(VisitorCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long code) {
        adapter.notifyDataSetChanged();
    }
}
