/*
 * Bridges the image loader's key callback to the adapter: each key received, whatever its value,
 * restarts the adapter's reload through its helper.
 */
package com.cytanix.app.nfacework.visit;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

    final VisitListAdapter fragment;

    AdapterRefreshListener(VisitListAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyReceived(long key) {
        fragment.helper.start();
    }
}
