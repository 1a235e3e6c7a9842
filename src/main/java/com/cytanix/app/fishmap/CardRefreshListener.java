/*
 * Refresh callback given to the card adapter's view loader; on any code it rebinds all rows.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.LongCallback;

final class CardRefreshListener implements LongCallback {
    final VisitorCardAdapter adapter;

    CardRefreshListener(VisitorCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long code) {
        adapter.notifyDataSetChanged();
    }
}
