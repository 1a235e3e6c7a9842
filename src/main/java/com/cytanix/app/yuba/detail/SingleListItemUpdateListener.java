/*
 * Passed to the adapter's YuyouViewLoader at construction. Each id received triggers a full
 * refresh of the ClubRoster data source rather than an update of one row.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 列表项更新监听
 */
final class SingleListItemUpdateListener implements LongCallback {

    final SingleListAdapter adapter;
    final YubaMgrSelectFragmentBySingle fragment;

    SingleListItemUpdateListener(SingleListAdapter adapter, YubaMgrSelectFragmentBySingle fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onKeyReceived(long id) {
        adapter.dataSource.refresh();
    }
}
