/*
 * Loader callback that ignores the received code and makes the list adapter rebind all its rows.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterNotifyListener implements LongCallback {
    final VisitorListAdapter2 adapter;

    AdapterNotifyListener(VisitorListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long code) {
        adapter.notifyDataSetChanged();
    }
}
